/*
 * A plain bean of an order line in which the count is held as text, e.g. "3", and must be parsed
 * for arithmetic.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * One goods line of an order request: goods id and count.
 */
public class GoodsParam extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String g_id;
	private String g_num;

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getG_num() {
		return g_num;
	}

	public void setG_num(String g_num) {
		this.g_num = g_num;
	}
}
