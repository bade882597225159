/*
 * A plain bean of a statement line's detail: serial number, description and two amounts as text,
 * plus the creation time.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The detail of one account statement line.
 */
public class BalanceDetailBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String serial_number;
	private String description;
	private String amount;
	private String last_amount;
	/**
	 * A boxed Long, unlike the primitive times of other beans here, so an absent time stays null;
	 * unboxing it without a check throws NullPointerException.
	 */
	private Long created;

	public String getSerial_number() {
		return serial_number;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getLast_amount() {
		return last_amount;
	}

	public void setLast_amount(String last_amount) {
		this.last_amount = last_amount;
	}

	public Long getCreated() {
		return created;
	}

	public void setCreated(Long created) {
		this.created = created;
	}
}
