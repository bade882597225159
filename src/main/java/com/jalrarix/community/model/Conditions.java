/*
 * Holds three strings for an order: o_d_id, o_d_pwd and o_d_status, which the comment calls the
 * order status. Each is reached through a plain getter and setter.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class Conditions extends BaseBean {
	private static final String TAG = "Conditions";

	private String o_d_id;
	private String o_d_pwd;
	/**
	 * The status is free text here; no set of allowed values is defined or checked.
	 */
	private String o_d_status; // 订单状态

	public String getO_d_id() {
		return o_d_id;
	}

	public void setO_d_id(String o_d_id) {
		this.o_d_id = o_d_id;
	}

	public String getO_d_pwd() {
		return o_d_pwd;
	}

	public void setO_d_pwd(String o_d_pwd) {
		this.o_d_pwd = o_d_pwd;
	}

	public String getO_d_status() {
		return o_d_status;
	}

	public void setO_d_status(String o_d_status) {
		this.o_d_status = o_d_status;
	}
}
