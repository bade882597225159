/*
 * Holds the g_ and e_ prefixed values of an order as a bean extending BaseBean, each field read
 * and written through its own accessor pair with no checks on the values.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class Order extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String g_id;
	/**
	 * g_score_cost, e_num and g_type are primitive ints, so an unset value reads as 0 and a
	 * negative value is stored as given.
	 */
	private int g_score_cost;
	private String e_name;
	private int e_num;
	private int g_type;
	private String g_shipping_method;
	public int getG_type() {
		return g_type;
	}
	public void setG_type(int g_type) {
		this.g_type = g_type;
	}
	public int getE_num() {
		return e_num;
	}
	public void setE_num(int e_num) {
		this.e_num = e_num;
	}
	public String getE_name() {
		return e_name;
	}
	public void setE_name(String e_name) {
		this.e_name = e_name;
	}
	public int getG_score_cost() {
		return g_score_cost;
	}
	public void setG_score_cost(int g_score_cost) {
		this.g_score_cost = g_score_cost;
	}
	public String getG_id() {
		return g_id;
	}
	public void setG_id(String g_id) {
		this.g_id = g_id;
	}
	public String getG_shipping_method() {
		return g_shipping_method;
	}
	public void setG_shipping_method(String g_shipping_method) {
		this.g_shipping_method = g_shipping_method;
	}
}
