/*
 * Each String item is its own row text.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;

/**
 * One line of text per string.
 */
public class TextSimpleAdapter extends SimpleStringAdapter<String> {

	public TextSimpleAdapter(Context context) {
		super(context);
	}

	@Override
	public String getStringValue(int position) {
		return getItem(position);
	}
}
