/*
 * Holds one order record as plain fields: id, number, user id and phone, type code and name, total
 * price, value, accounts, unit id and name, a second id and name pair, a contract number and a
 * long add time. Accessors store and return values as given with no validation.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class LifeOrder extends BaseBean {

	private String o_type_name;
	private String o_id;
	private String o_no;
	private String o_uid;
	private String o_type;
	/**
	 * Price and value are strings, so arithmetic or comparison must parse them first; nothing here
	 * checks their format.
	 */
	private String o_total_price;
	private String o_value;
	private String o_accounts;
	private String o_uphone;
	/**
	 * Unit name and unit id are set independently; nothing keeps the pair consistent.
	 */
	private String o_unit_name;
	private String o_unit_id;
	/**
	 * Primitive long, so an unset add time reads as 0; its unit is not fixed by this class.
	 */
	private long o_addtime;
	/**
	 * Like the unit pair, this name and its id are stored separately with no check that they
	 * match.
	 */
	private String o_g_name;
	private String o_g_id;
	private String o_contract_no;
	
	public String getO_type_name() {
		return o_type_name;
	}

	public void setO_type_name(String o_type_name) {
		this.o_type_name = o_type_name;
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

	public String getO_uid() {
		return o_uid;
	}

	public void setO_uid(String o_uid) {
		this.o_uid = o_uid;
	}

	public String getO_type() {
		return o_type;
	}

	public void setO_type(String o_type) {
		this.o_type = o_type;
	}

	public String getO_total_price() {
		return o_total_price;
	}

	public void setO_total_price(String o_total_price) {
		this.o_total_price = o_total_price;
	}

	public String getO_value() {
		return o_value;
	}

	public void setO_value(String o_value) {
		this.o_value = o_value;
	}

	public String getO_accounts() {
		return o_accounts;
	}

	public void setO_accounts(String o_accounts) {
		this.o_accounts = o_accounts;
	}

	public String getO_uphone() {
		return o_uphone;
	}

	public void setO_uphone(String o_uphone) {
		this.o_uphone = o_uphone;
	}

	public String getO_unit_name() {
		return o_unit_name;
	}

	public void setO_unit_name(String o_unit_name) {
		this.o_unit_name = o_unit_name;
	}

	public String getO_unit_id() {
		return o_unit_id;
	}

	public void setO_unit_id(String o_unit_id) {
		this.o_unit_id = o_unit_id;
	}

	public long getO_addtime() {
		return o_addtime;
	}

	public void setO_addtime(long o_addtime) {
		this.o_addtime = o_addtime;
	}

	public String getO_g_name() {
		return o_g_name;
	}

	public void setO_g_name(String o_g_name) {
		this.o_g_name = o_g_name;
	}

	public String getO_g_id() {
		return o_g_id;
	}

	public void setO_g_id(String o_g_id) {
		this.o_g_id = o_g_id;
	}

	public String getO_contract_no() {
		return o_contract_no;
	}

	public void setO_contract_no(String o_contract_no) {
		this.o_contract_no = o_contract_no;
	}

	
	
}
