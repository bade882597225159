/*
 * A bean of two strings, each with a getter and setter whose names mirror the underscore fields,
 * e.g. getCity_key for city_key.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A city the service is open in: its key (nj, hf, wh) and its name.
 */
public class ApproveCity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String city_key;
	private String city_name;

	public String getCity_key() {
		return city_key;
	}

	public void setCity_key(String city_key) {
		this.city_key = city_key;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
}
