/*
 * Holds one goods line of an order as four strings, passed in and out unchanged.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * One line of an order's goods.
 */
public class OrderGoodsDetial extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String g_name;
	/**
	 * Count and price are text, not numbers, so any arithmetic on them needs parsing first.
	 */
	private String g_num;
	private String g_price;
	private String g_small_img;

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	public String getG_num() {
		return g_num;
	}

	public void setG_num(String g_num) {
		this.g_num = g_num;
	}

	public String getG_price() {
		return g_price;
	}

	public void setG_price(String g_price) {
		this.g_price = g_price;
	}

	public String getG_small_img() {
		return g_small_img;
	}

	public void setG_small_img(String g_small_img) {
		this.g_small_img = g_small_img;
	}
}
