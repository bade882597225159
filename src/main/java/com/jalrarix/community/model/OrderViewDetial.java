/*
 * Holds a short view of one order: id, number, total count and price, pay valid time, cards and a
 * display name, with p_uid alongside. Several of these fields share names and types with
 * OrderDetailInfo.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class OrderViewDetial extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String o_id;
	private String p_uid;
	private String o_no;
	/**
	 * An int, so a count that was never set reads 0.
	 */
	private int o_g_total_num;
	private double o_total_price;
	private String o_pay_valid_time;
	/**
	 * The only field with a non-null starting value; getO_g_name returns this fixed Chinese text
	 * until setO_g_name replaces it, and setting null makes the getter return null.
	 */
	private String o_g_name="小区宝商品";
	private List<MemberCard> o_cards;
	public String getP_uid() {
		return p_uid;
	}
	public void setP_uid(String p_uid) {
		this.p_uid = p_uid;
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
	public int getO_g_total_num() {
		return o_g_total_num;
	}
	public void setO_g_total_num(int o_g_total_num) {
		this.o_g_total_num = o_g_total_num;
	}
	public double getO_total_price() {
		return o_total_price;
	}
	public void setO_total_price(double o_total_price) {
		this.o_total_price = o_total_price;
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
	public String getO_g_name() {
		return o_g_name;
	}
	public void setO_g_name(String o_g_name) {
		this.o_g_name = o_g_name;
	}
}
