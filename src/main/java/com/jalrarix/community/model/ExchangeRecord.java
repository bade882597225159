/*
 * Plain data holder for one points-exchange entry, combining a snapshot of the redeemed goods, the
 * delivery address and the exchange itself. Values go in through the setters and come back
 * unchanged through the matching getters, with no checks and no derived values. It extends
 * BaseBean and fixes serialVersionUID at 1L, so adding or removing fields does not by itself
 * change the serialized stream id.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class ExchangeRecord extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String a_name; // 收件人,
	private String e_id; // 商品兑换ID,
	private String g_name; // 商品名称,
	private String g_thumb; // 商品图片,
	/**
	 * Held as an int, so it reads 0 when never set, and the setter accepts any value, negative
	 * ones included; no total is computed from it and e_num here.
	 */
	private int g_score_cost; // 积分花费,
	private String g_id; // 商品ID,
	private int g_remain_num; // 剩余数量,
	private int e_num; // 兑换数量,
	/**
	 * A primitive long, so an unset record reads 0 rather than null; the unit is whatever the
	 * caller stored.
	 */
	private long e_time; // 兑换时间,
	
	/**
	 * The address fields from here on are plain Strings that stay null until set; nothing in this
	 * class joins them into one line or checks the phone or postal code format.
	 */
	private String a_city;

	private String a_district;

	private String a_province;

	private String a_code;

	private String a_address_detail;

	private String a_tel;

	/**
	 * Score type and state are free-form Strings, so callers must compare them as text against
	 * whatever values they store.
	 */
	private String g_score_type;

	private String e_state;

	public String getG_score_type() {
		return g_score_type;
	}

	public void setG_score_type(String g_score_type) {
		this.g_score_type = g_score_type;
	}

	public String getA_name() {
		return a_name;
	}

	public void setA_name(String a_name) {
		this.a_name = a_name;
	}

	public String getE_id() {
		return e_id;
	}

	public void setE_id(String e_id) {
		this.e_id = e_id;
	}

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	public String getG_thumb() {
		return g_thumb;
	}

	public void setG_thumb(String g_thumb) {
		this.g_thumb = g_thumb;
	}

	public int getG_score_cost() {
		return g_score_cost;
	}

	public void setG_score_cost(int g_score_cost) {
		this.g_score_cost = g_score_cost;
	}

	public int getE_num() {
		return e_num;
	}

	public void setE_num(int e_num) {
		this.e_num = e_num;
	}

	public long getE_time() {
		return e_time;
	}

	public void setE_time(long e_time) {
		this.e_time = e_time;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public int getG_remain_num() {
		return g_remain_num;
	}

	public void setG_remain_num(int g_remain_num) {
		this.g_remain_num = g_remain_num;
	}

	public String getA_city() {
		return a_city;
	}

	public void setA_city(String a_city) {
		this.a_city = a_city;
	}

	public String getA_district() {
		return a_district;
	}

	public void setA_district(String a_district) {
		this.a_district = a_district;
	}

	public String getA_province() {
		return a_province;
	}

	public void setA_province(String a_province) {
		this.a_province = a_province;
	}

	public String getA_code() {
		return a_code;
	}

	public void setA_code(String a_code) {
		this.a_code = a_code;
	}

	public String getA_address_detail() {
		return a_address_detail;
	}

	public void setA_address_detail(String a_address_detail) {
		this.a_address_detail = a_address_detail;
	}

	public String getA_tel() {
		return a_tel;
	}

	public void setA_tel(String a_tel) {
		this.a_tel = a_tel;
	}

	public String getE_state() {
		return e_state;
	}

	public void setE_state(String e_state) {
		this.e_state = e_state;
	}

}
