/*
 * A single-field bean holding the coupon's text in c_content, with its getter and setter.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A shop's coupon text.
 */
public class Coupon extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String c_content;

	public String getC_content() {
		return c_content;
	}

	public void setC_content(String c_content) {
		this.c_content = c_content;
	}
}
