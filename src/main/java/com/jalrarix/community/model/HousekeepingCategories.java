package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A housekeeping service category of the base config (c_type 0 opens the list screen).
 */
public class HousekeepingCategories extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String image;
	private String c_type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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
