/*
 * A plain bean of a company's id and name as strings, with a getter and setter for each and no
 * other behaviour.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A cleaning company offered for a housekeeping category.
 */
public class CleanCompanyBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String c_id;
	private String c_name;

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
}
