/*
 * A precompiled pattern checks phone numbers.
 */
package com.jalrarix.core.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class RegexUtil {
	/**
	 * A 1, a digit from 3 to 9, then nine more digits: 11 in all and nothing else.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** An 11-digit mainland China mobile number. */
	public static boolean isMobileNumber(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}
}
