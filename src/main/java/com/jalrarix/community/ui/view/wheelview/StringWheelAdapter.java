/*
 * Adapts a list of string maps to the wheel, reading each row's text under one fixed key; a null
 * list acts as empty.
 */
package com.jalrarix.community.ui.view.wheelview;

import java.util.List;
import java.util.Map;

/**
 * Wheel items taken from a list of maps: each item shows the map's "tag" value.
 */
public class StringWheelAdapter implements WheelAdapter {
	private static final String KEY_TEXT = "tag";
	private List<Map<String, String>> list;

	public StringWheelAdapter(List<Map<String, String>> list) {
		this.list = list;
	}

	@Override
	public int getItemsCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			// An out-of-range index gives null instead of an exception; a map without the key also
			// gives null.
			return null;
		}
		return list.get(index).get(KEY_TEXT);
	}

	@Override
	public int getMaximumLength() {
		// Longest text in characters, skipping null items; 0 for an empty list.
		int max = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			String s = getItem(i);
			if (s != null) {
				max = Math.max(max, s.length());
			}
		}
		return max;
	}
}
