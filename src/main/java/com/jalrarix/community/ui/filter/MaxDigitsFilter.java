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
				// The new text is the old field text with the typed text put in place of the
				// selected range; a null return keeps the input.
				String result = dest.subSequence(0, dstart).toString()
						+ source.subSequence(start, end).toString()
						+ dest.subSequence(dend, dest.length()).toString();
				if (result.length() > 0) {
					int mysum = Integer.parseInt(result);
					// For example, with max 100, typing "5" after "12" gives 125 and is rejected.
					if (mysum > max) {
						ret = "";
					}
				}
			} catch (NumberFormatException nfe) {
				// input that is not a valid number is rejected
				ret = "";
			}
		}
		return ret;
	}

}
