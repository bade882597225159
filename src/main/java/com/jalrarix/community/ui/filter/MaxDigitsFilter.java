package com.jalrarix.community.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxDigitsFilter implements InputFilter {

	private int max;

	public MaxDigitsFilter(int max) {
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		String ret = null;
		// A leading zero is rejected while the field is still empty, so values never start with 0.
		if ("0".equals(source.toString()) && "".equals(dest.toString())) {
			ret = "";
		} else {
			try {
				// The new text is the old field text with the typed text appended; a null return
				// keeps the input.
				int mysum = Integer.parseInt(dest.toString()
						+ source.toString());
				// For example, with max 100, typing "5" after "12" gives 125 and is rejected.
				if (mysum > max) {
					ret = "";
				}
			} catch (NumberFormatException nfe) {
				// input that is not a valid number is rejected
				ret = "";
			}
		}
		return ret;
	}

}
