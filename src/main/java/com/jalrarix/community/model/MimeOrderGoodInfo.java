/*
 * Describes one line of an order as plain fields, each with a getter and a setter. o_g_price,
 * o_g_num, o_coupon_fee and o_discount are all held as strings, so any sum or comparison needs
 * parsing by the caller; only the status is numeric. No method derives one field from another.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class MimeOrderGoodInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String o_d_id;
	private String o_g_id;
	private String o_g_price;
	private String o_g_num;
	private String o_coupon_fee;
	private String o_discount;
	private String o_d_pwd;
	private String o_code_img;
	private String o_g_name;
	/**
	 * Defaults to 0 until set. o_d_status_des is a separate string that this class never derives
	 * from this number, so a caller updating one must update the other.
	 */
	private int o_d_status;
	private String o_d_status_des;
	private String o_g_image;

	public String getO_d_id() {
		return o_d_id;
	}

	public void setO_d_id(String o_d_id) {
		this.o_d_id = o_d_id;
	}

	public String getO_d_status_des() {
		return o_d_status_des;
	}

	public void setO_d_status_des(String o_d_status_des) {
		this.o_d_status_des = o_d_status_des;
	}

	public String getO_code_img() {
		return o_code_img;
	}

	public void setO_code_img(String o_code_img) {
		this.o_code_img = o_code_img;
	}

	public String getO_g_id() {
		return o_g_id;
	}

	public void setO_g_id(String o_g_id) {
		this.o_g_id = o_g_id;
	}

	public String getO_g_price() {
		return o_g_price;
	}

	public void setO_g_price(String o_g_price) {
		this.o_g_price = o_g_price;
	}

	public String getO_g_num() {
		return o_g_num;
	}

	public void setO_g_num(String o_g_num) {
		this.o_g_num = o_g_num;
	}

	public String getO_coupon_fee() {
		return o_coupon_fee;
	}

	public void setO_coupon_fee(String o_coupon_fee) {
		this.o_coupon_fee = o_coupon_fee;
	}

	public String getO_discount() {
		return o_discount;
	}

	public void setO_discount(String o_discount) {
		this.o_discount = o_discount;
	}

	public String getO_d_pwd() {
		return o_d_pwd;
	}

	public void setO_d_pwd(String o_d_pwd) {
		this.o_d_pwd = o_d_pwd;
	}

	public int getO_d_status() {
		return o_d_status;
	}

	public void setO_d_status(int o_d_status) {
		this.o_d_status = o_d_status;
	}

	public String getO_g_name() {
		return o_g_name;
	}

	public void setO_g_name(String o_g_name) {
		this.o_g_name = o_g_name;
	}

	public String getO_g_image() {
		return o_g_image;
	}

	public void setO_g_image(String o_g_image) {
		this.o_g_image = o_g_image;
	}

}
