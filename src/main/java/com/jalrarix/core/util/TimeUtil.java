/*
 * Wraps SimpleDateFormat with the device's default locale and time zone. Each call creates its own
 * formatter, so no formatter is shared between threads.
 */
package com.jalrarix.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing.
 */
public class TimeUtil {

	/** "yyyy-MM-dd HH:mm" of a time in epoch seconds. */
	public static String toDateAndTime(long seconds) {
		// Multiplies back to milliseconds; callers pass currentTimeMillis() / 1000, so the part
		// below a second is lost.
		return toDateStrWithFormat(new Date(seconds * 1000), "yyyy-MM-dd HH:mm");
	}

	/** Today as "yyyy-MM-dd". */
	public static String toDate() {
		return toDateStrWithFormat(new Date(), "yyyy-MM-dd");
	}

	public static String toDateStrWithFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** The date of text in pattern, or null when it does not parse. */
	public static Date parseDate(String text, String pattern) {
		try {
			// parse reads only the leading match and ignores trailing characters; lenient parsing
			// rolls out-of-range fields, so month 13 becomes January of the next year.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
