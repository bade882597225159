/*
 * A plain bean with one private field, and a matching getter and setter, per value of a statement
 * line; the accessors mirror the underscore spelling, e.g. getLog_id for log_id.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A line of the user's account statement.
 */
public class AccountBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String log_id;
	private String amount;
	/**
	 * A primitive long, so a missing value reads as 0 rather than null.
	 */
	private long create_time;
	private String order_no;
	private String type;

	public String getLog_id() {
		return log_id;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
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
}
