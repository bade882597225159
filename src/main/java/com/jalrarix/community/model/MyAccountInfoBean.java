/*
 * Holds a user's account summary as strings only, each with a plain getter and setter. Balances,
 * counts and the invite flag all go in and out as text, so a caller must parse them before doing
 * math or tests, and a null means the value was never set. Unlike the other classes here, it does
 * not extend BaseBean.
 */
package com.jalrarix.community.model;

public class MyAccountInfoBean {
	private String a_card_id;// 卡号
	private String a_balance;// 账户余额
	private String a_coupon_num;// 优惠卷 数目
	private String a_ingot;// 元宝
	private String a_points;// 积分
	/**
	 * These counts are independent strings; nothing here checks that the overall count matches the
	 * sum of the per-kind counts.
	 */
	private String a_order_num;// 全部订单数量
	private String a_booking_onum;// 预约订单数量
	private String a_homemaking_onum;// 家政订单数量
	private String a_score_onum;
	private String a_des;
	private String a_tel;// 电话
	/**
	 * Stored as text rather than a boolean, so callers test it by comparing string values instead
	 * of using a boolean check.
	 */
	private String u_can_invite;// 是否可以邀请
	private String u_invite_num;// 邀请人数

	public String getA_card_id() {
		return a_card_id;
	}

	public void setA_card_id(String a_card_id) {
		this.a_card_id = a_card_id;
	}

	public String getA_balance() {
		return a_balance;
	}

	public void setA_balance(String a_balance) {
		this.a_balance = a_balance;
	}

	public String getA_coupon_num() {
		return a_coupon_num;
	}

	public void setA_coupon_num(String a_coupon_num) {
		this.a_coupon_num = a_coupon_num;
	}

	public String getA_points() {
		return a_points;
	}

	public void setA_points(String a_points) {
		this.a_points = a_points;
	}

	public String getA_ingot() {
		return a_ingot;
	}

	public void setA_ingot(String a_ingot) {
		this.a_ingot = a_ingot;
	}

	public String getA_order_num() {
		return a_order_num;
	}

	public void setA_order_num(String a_order_num) {
		this.a_order_num = a_order_num;
	}

	public String getA_booking_onum() {
		return a_booking_onum;
	}

	public void setA_booking_onum(String a_booking_onum) {
		this.a_booking_onum = a_booking_onum;
	}

	public String getA_homemaking_onum() {
		return a_homemaking_onum;
	}

	public void setA_homemaking_onum(String a_homemaking_onum) {
		this.a_homemaking_onum = a_homemaking_onum;
	}

	public String getA_score_onum() {
		return a_score_onum;
	}

	public void setA_score_onum(String a_score_onum) {
		this.a_score_onum = a_score_onum;
	}

	public String getA_tel() {
		return a_tel;
	}

	public void setA_tel(String a_tel) {
		this.a_tel = a_tel;
	}

	public String getA_des() {
		return a_des;
	}

	public void setA_des(String a_des) {
		this.a_des = a_des;
	}

	public String getU_can_invite() {
		return u_can_invite;
	}

	public void setU_can_invite(String u_can_invite) {
		this.u_can_invite = u_can_invite;
	}

	public String getU_invite_num() {
		return u_invite_num;
	}

	public void setU_invite_num(String u_invite_num) {
		this.u_invite_num = u_invite_num;
	}

}
