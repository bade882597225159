/*
 * Describes one delivery option. It holds the method code and key, an activity id, a description,
 * fee text and a list of StationDetail entries. Unlike the other models, it does not extend
 * BaseBean.
 */
package com.jalrarix.community.model;

import java.util.List;

/**
 * 配送方式
 */
public class SendMethod {

	/**
	 * The codes "1" to "5" are strings, so compare them with equals rather than ==; code "5" has
	 * no label in the field comments below.
	 */
	public static final String SEND_TO_HOME = "1";
	public static final String SEND_TO_MID = "2";
	public static final String SEND_TO_BUSINESS = "3";
	public static final String SEND_TO_TOGETHER = "4";
    public static final String SEND_TO_MYSELF = "5";

	private String s_method;// 配送方式1:送货上门，2：中途配送，3：商家配送，4：凑单(好友代领)
	private String s_method_key;// 配送方式key 1:送货上门，2：中途配送，3：商家配送，4：凑单(好友代领)
	private String s_activity_id;// 活动id
	private String s_method_des;// 配送描述
	/**
	 * The fee is kept as text, so a caller must parse it before any arithmetic.
	 */
	private String s_method_fee;
	/**
	 * Null until the setter is called.
	 */
	private List<StationDetail> s_station_detail;// 班车站点
	
	public String getS_method_key() {
		return s_method_key;
	}

	public void setS_method_key(String s_method_key) {
		this.s_method_key = s_method_key;
	}

	public String getS_activity_id() {
		return s_activity_id;
	}

	public void setS_activity_id(String s_activity_id) {
		this.s_activity_id = s_activity_id;
	}

	public String getS_method_des() {
		return s_method_des;
	}

	public void setS_method_des(String s_method_des) {
		this.s_method_des = s_method_des;
	}

	public String getS_method_fee() {
		return s_method_fee;
	}

	public void setS_method_fee(String s_method_fee) {
		this.s_method_fee = s_method_fee;
	}

	public List<StationDetail> getS_station_detail() {
		return s_station_detail;
	}

	public void setS_station_detail(List<StationDetail> s_station_detail) {
		this.s_station_detail = s_station_detail;
	}

	public String getS_method() {
		return s_method;
	}

	public void setS_method(String s_method) {
		this.s_method = s_method;
	}

}
