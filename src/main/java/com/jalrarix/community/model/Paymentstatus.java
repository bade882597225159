/*
 * Holds one coupon row as plain fields; besides the received data it carries ischecked, which
 * nothing here sets, so every new instance starts unchecked.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * One group-buy coupon of an order as shown for payment and refund: its code, status and price.
 */
public class Paymentstatus extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String o_d_id;
	private String pwd;
	private String payment;
	/**
	 * A double, so adding several coupons' money can pick up binary rounding, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double money;
	private boolean ischecked;

	public String getO_d_id() {
		return o_d_id;
	}

	public void setO_d_id(String o_d_id) {
		this.o_d_id = o_d_id;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
}
