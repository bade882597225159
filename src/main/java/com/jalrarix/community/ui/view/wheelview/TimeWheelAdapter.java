/*
 * Maps an index to minValue plus that index, zero-padded to at least two digits.
 */
package com.jalrarix.community.ui.view.wheelview;

/**
 * Wheel items for the numbers from min to max, each written with two digits ("07").
 */
public class TimeWheelAdapter implements WheelAdapter {
	private static final String FORMAT = "%02d";
	private int minValue;
	private int maxValue;

	public TimeWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Both ends count; for example, 0 to 59 gives 60 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return String.format(FORMAT, minValue + index);
	}

	@Override
	public int getMaximumLength() {
		// Only the two ends are measured; for example, a range ending at 100 gives 3.
		return Math.max(String.format(FORMAT, minValue).length(), String.format(FORMAT, maxValue).length());
	}
}
