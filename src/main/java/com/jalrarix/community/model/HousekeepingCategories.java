/*
 * Extends Category, so it also has an id, a name and a sub-list of plain Category entries; it adds
 * an image string and c_type, which is text rather than an int.
 */
package com.jalrarix.community.model;

/**
 * A housekeeping service category of the base config (c_type 0 opens the list screen).
 */
public class HousekeepingCategories extends Category {
	private static final long serialVersionUID = 1L;
	private String image;
	private String c_type;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getC_type() {
		return c_type;
	}

	public void setC_type(String c_type) {
		this.c_type = c_type;
	}
}
