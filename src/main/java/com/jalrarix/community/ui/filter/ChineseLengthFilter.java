/*
 * As an InputFilter, filter is called for each edit with the new text and the range of the field
 * that text replaces. It counts what the rest of the field already uses and keeps as much of the
 * new text as fits in max. getCharacterNum measures any string the same way.
 */
package com.jalrarix.community.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a field's length, counting a Chinese (or other wide) character as 2 and any other
 * character as 1.
 */
public class ChineseLengthFilter implements InputFilter {

	private final int max;

	/** max is the limit in counted characters, e.g. 40 allows 20 Chinese characters. */
	public ChineseLengthFilter(int max) {
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// What stays of the field once the replaced range dest[dstart, dend) is taken out.
		int kept = getCharacterNum(dest.subSequence(0, dstart).toString())
				+ getCharacterNum(dest.subSequence(dend, dest.length()).toString());
		// For example, with max 10 and a field holding "abcd" (4), nothing replaced, room is 6.
		// Pasting four Chinese characters (2 each) keeps the first three.
		int room = max - kept;
		int used = 0;
		int i = start;
		// Stops at the first character that does not fit, even if a later narrow one would.
		while (i < end) {
			int n = charNum(source.charAt(i));
			if (used + n > room) {
				break;
			}
			used += n;
			i++;
		}
		if (i == end) {
			// Null tells the framework to accept the source unchanged.
			return null; // all of it fits
		}
		// Don't cut a surrogate pair in two.
		if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
			i--;
		}
		return source.subSequence(start, i);
	}

	/**
	 * The counted length of str: 2 for each character from U+0391 to U+FFE5 (Greek, CJK,
	 * full-width forms), 1 for any other. Null or empty gives 0.
	 */
	public static int getCharacterNum(String str) {
		if (str == null) {
			return 0;
		}
		int num = 0;
		for (int i = 0; i < str.length(); i++) {
			num += charNum(str.charAt(i));
		}
		return num;
	}

	private static int charNum(char c) {
		return c >= '\u0391' && c <= '\uffe5' ? 2 : 1;
	}
}
