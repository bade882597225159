/*
 * An immutable pair: the fields are set once in the constructor and nothing else writes them.
 */
package com.jalrarix.community.ui;

/**
 * One cell of the home menu grid: its label and its icon.
 */
public class HomeGridData {
	private String name;
	private int drawableRes;

	public HomeGridData(String name, int drawableRes) {
		this.name = name;
		this.drawableRes = drawableRes;
	}

	public String getName() {
		return name;
	}

	public int getDrawableRes() {
		return drawableRes;
	}
}
