/*
 * Holds one member card's data as plain fields, each with a getter and a setter. Nothing is
 * validated or computed, so every value is exactly what a caller last set, or 0 or null before
 * that.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class MemberCard extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String s_id;
	private String uc_id;// 会员卡ID
	/**
	 * Kept as a double, so a decimal amount may not be stored exactly. It stays 0.0 until set.
	 */
	private double uc_balance;// 会员卡余额
	private String uc_card_name;// 会员卡名称
	private int type; // 类型
	private String uc_shop_id;

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public String getUc_id() {
		return uc_id;
	}

	public void setUc_id(String uc_id) {
		this.uc_id = uc_id;
	}

	public double getUc_balance() {
		return uc_balance;
	}

	public void setUc_balance(double uc_balance) {
		this.uc_balance = uc_balance;
	}

	public String getUc_card_name() {
		return uc_card_name;
	}

	public void setUc_card_name(String uc_card_name) {
		this.uc_card_name = uc_card_name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUc_shop_id() {
		return uc_shop_id;
	}

	public void setUc_shop_id(String uc_shop_id) {
		this.uc_shop_id = uc_shop_id;
	}

}
