/*
 * A plain bean of a user's coupon: discount, validity window, use flags, shop and picture, with
 * one field, getter and setter per value.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A coupon of the user.
 */
public class CouponsBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String discount_amount;
	/**
	 * The start and end times are primitive longs, so absent values read as 0.
	 */
	private long start_time;
	private long end_time;
	/**
	 * is_used and out_of_date are text flags, not booleans, so they are compared as strings.
	 */
	private String is_used;
	private String out_of_date;
	private String shop_id;
	private String shop_name;
	private String thumbpath;
	/**
	 * Also text; a check against this threshold needs it parsed first.
	 */
	private String use_condition_sum;

	public String getDiscount_amount() {
		return discount_amount;
	}

	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public String getIs_used() {
		return is_used;
	}

	public void setIs_used(String is_used) {
		this.is_used = is_used;
	}

	public String getOut_of_date() {
		return out_of_date;
	}

	public void setOut_of_date(String out_of_date) {
		this.out_of_date = out_of_date;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getThumbpath() {
		return thumbpath;
	}

	public void setThumbpath(String thumbpath) {
		this.thumbpath = thumbpath;
	}

	public String getUse_condition_sum() {
		return use_condition_sum;
	}

	public void setUse_condition_sum(String use_condition_sum) {
		this.use_condition_sum = use_condition_sum;
	}
}
