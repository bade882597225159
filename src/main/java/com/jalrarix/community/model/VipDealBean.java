/*
 * Holds one card transaction as plain fields; amount and the type fields are text, and only
 * created is numeric.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A payment or top-up made with a member card.
 */
public class VipDealBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String amount;
	/**
	 * A primitive long, so an unset time reads 0.
	 */
	private long created;
	private String order_no;
	private String type;
	/**
	 * Set apart from type; nothing keeps the description in step with it.
	 */
	private String type_des;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_des() {
		return type_des;
	}

	public void setType_des(String type_des) {
		this.type_des = type_des;
	}
}
