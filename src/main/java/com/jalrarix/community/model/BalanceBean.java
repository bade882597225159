/*
 * A plain bean of a utility account's queried balance. Every value is kept as text except canPay,
 * which is an int.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The balance owed on a utility account, from ofpay.queryBalance; canPay is 1 when it can be paid.
 */
public class BalanceBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String account;
	private String balance;
	/**
	 * A primitive int, so an absent value reads as 0, which the 1-means-payable rule treats as not
	 * payable.
	 */
	private int canPay;
	/**
	 * The identifier fields are strings, so any leading zeros in them are kept.
	 */
	private String contractNo;
	private String payUnitId;
	private String payUnitName;
	private String productId;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public int getCanPay() {
		return canPay;
	}

	public void setCanPay(int canPay) {
		this.canPay = canPay;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public String getPayUnitId() {
		return payUnitId;
	}

	public void setPayUnitId(String payUnitId) {
		this.payUnitId = payUnitId;
	}

	public String getPayUnitName() {
		return payUnitName;
	}

	public void setPayUnitName(String payUnitName) {
		this.payUnitName = payUnitName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
