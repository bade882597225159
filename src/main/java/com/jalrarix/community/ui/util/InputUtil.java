/*
 * Text cleanup applied before user input is sent.
 */
package com.jalrarix.community.ui.util;

/**
 * Cleans text the user typed before it is sent.
 */
public class InputUtil {

	/**
	 * Removes characters outside the Basic Multilingual Plane (system emoji and other surrogate
	 * pairs), which the forum cannot store; the app's own emoji are text codes and stay. Null
	 * gives null.
	 */
	public static String filterStr(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Both halves of a pair are surrogates, so each pair is dropped whole: a, an emoji,
			// then b gives "ab". A lone half is dropped as well.
			if (!Character.isSurrogate(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
