/*
 * Holds one order together with its goods lines, member cards and a ShippingMethodBean, each
 * exposed through a getter and a setter. The list and object fields hold references, so getO_lines
 * and getO_cards return the very list that was set, and edits made through either reference are
 * seen by both. Unlike MimeBuyOrderInfo, the total here is a double and o_num is an int.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class MimeOrderInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String o_id;
	private String o_no;
	private String o_shop_id;
	private int o_num;
	private double o_total_price;
	private int o_status;
	private int o_cash_on;
	private String o_belong_name;
	private String o_status_des;
	/**
	 * Null until setO_lines is called, so callers iterating it must handle that case; the list may
	 * also be empty.
	 */
	private List<MimeOrderGoodInfo> o_lines;
	private boolean isExpand;
	/**
	 * Set independently of the int o_shipping_method; nothing here checks that the two agree.
	 */
	private ShippingMethodBean o_shipping_method_arr;

	private List<MemberCard> o_cards;// 会员卡
	/**
	 * Text here, while MyGrouponOrder keeps a field of the same name as a long, so values cannot
	 * pass between them without conversion.
	 */
	private String o_pay_valid_time;
	private int o_shipping_method;

	public int getO_shipping_method() {
		return o_shipping_method;
	}

	public void setO_shipping_method(int o_shipping_method) {
		this.o_shipping_method = o_shipping_method;
	}

	public String getO_pay_valid_time() {
		return o_pay_valid_time;
	}

	public void setO_pay_valid_time(String o_pay_valid_time) {
		this.o_pay_valid_time = o_pay_valid_time;
	}

	public List<MemberCard> getO_cards() {
		return o_cards;
	}

	public void setO_cards(List<MemberCard> o_cards) {
		this.o_cards = o_cards;
	}

	public ShippingMethodBean getO_shipping_method_arr() {
		return o_shipping_method_arr;
	}

	public void setO_shipping_method_arr(
			ShippingMethodBean o_shipping_method_arr) {
		this.o_shipping_method_arr = o_shipping_method_arr;
	}

	/**
	 * The boolean accessors drop the is prefix, so getter-based tools see a property named expand
	 * while field-based tools see isExpand. Renaming either side changes which key matches.
	 */
	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public String getO_id() {
		return o_id;
	}

	public void setO_id(String o_id) {
		this.o_id = o_id;
	}

	public String getO_no() {
		return o_no;
	}

	public void setO_no(String o_no) {
		this.o_no = o_no;
	}

	public String getO_shop_id() {
		return o_shop_id;
	}

	public void setO_shop_id(String o_shop_id) {
		this.o_shop_id = o_shop_id;
	}

	public int getO_num() {
		return o_num;
	}

	public void setO_num(int o_num) {
		this.o_num = o_num;
	}

	public double getO_total_price() {
		return o_total_price;
	}

	public void setO_total_price(double o_total_price) {
		this.o_total_price = o_total_price;
	}

	public int getO_status() {
		return o_status;
	}

	public void setO_status(int o_status) {
		this.o_status = o_status;
	}

	public int getO_cash_on() {
		return o_cash_on;
	}

	public void setO_cash_on(int o_cash_on) {
		this.o_cash_on = o_cash_on;
	}

	public String getO_belong_name() {
		return o_belong_name;
	}

	public void setO_belong_name(String o_belong_name) {
		this.o_belong_name = o_belong_name;
	}

	public String getO_status_des() {
		return o_status_des;
	}

	public void setO_status_des(String o_status_des) {
		this.o_status_des = o_status_des;
	}

	public List<MimeOrderGoodInfo> getO_lines() {
		return o_lines;
	}

	public void setO_lines(List<MimeOrderGoodInfo> o_lines) {
		this.o_lines = o_lines;
	}

}
