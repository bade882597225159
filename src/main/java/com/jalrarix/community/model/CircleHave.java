/*
 * A plain bean of two strings, u_img and u_name, each with a getter and setter and no other
 * behaviour.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A member of a circle.
 */
public class CircleHave extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String u_img;
	private String u_name;

	public String getU_img() {
		return u_img;
	}

	public void setU_img(String u_img) {
		this.u_img = u_img;
	}

	public String getU_name() {
		return u_name;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}
}
