/*
 * Holds one member card as eight strings, each stored and returned unchanged; no field is parsed,
 * checked or derived from another.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A shop member card of the user.
 */
public class VipCardBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String card_id;
	private String card_name;
	/**
	 * Kept as text, so leading zeros in a card number survive.
	 */
	private String card_number;
	private String card_description;
	private String card_activity_name;
	/**
	 * Balance and discount are text, so any calculation needs parsing first, which throws on a
	 * null or non-numeric value.
	 */
	private String balance;
	private String discount;
	/**
	 * Links the card to a shop by id; nothing here checks that the shop exists.
	 */
	private String shop_id;

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public String getCard_description() {
		return card_description;
	}

	public void setCard_description(String card_description) {
		this.card_description = card_description;
	}

	public String getCard_activity_name() {
		return card_activity_name;
	}

	public void setCard_activity_name(String card_activity_name) {
		this.card_activity_name = card_activity_name;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
}
