/*
 * Holds the list-level fields of a carpool posting: two ids, type, start time, start and end
 * places, update time and poster, with plain accessors. CarpoolDetailInfo has the same eight
 * fields with the same types.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class CarpoolInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String c_near_info_id; // 附近的ID
	private String cp_id; // 拼车的ID
	private int cp_type; // 1，我有车 2 我找车
	private String cp_start_time; // 开始的时间
	private String cp_from; // 开始地点
	private String cp_to; // 终点
	/**
	 * A long that reads 0 when never set, while the start time is kept as text.
	 */
	private long cp_update_time; // 更新时间
	private User cp_user; // 个人信息

	public String getCp_id() {
		return cp_id;
	}

	public void setCp_id(String cp_id) {
		this.cp_id = cp_id;
	}

	public String getC_near_info_id() {
		return c_near_info_id;
	}

	public void setC_near_info_id(String c_near_info_id) {
		this.c_near_info_id = c_near_info_id;
	}

	public int getCp_type() {
		return cp_type;
	}

	public void setCp_type(int cp_type) {
		this.cp_type = cp_type;
	}

	public String getCp_start_time() {
		return cp_start_time;
	}

	public void setCp_start_time(String cp_start_time) {
		this.cp_start_time = cp_start_time;
	}

	public String getCp_from() {
		return cp_from;
	}

	public void setCp_from(String cp_from) {
		this.cp_from = cp_from;
	}

	public String getCp_to() {
		return cp_to;
	}

	public void setCp_to(String cp_to) {
		this.cp_to = cp_to;
	}

	public long getCp_update_time() {
		return cp_update_time;
	}

	public void setCp_update_time(long cp_update_time) {
		this.cp_update_time = cp_update_time;
	}

	public User getCp_user() {
		return cp_user;
	}

	/**
	 * Stores the given User reference; no copy is made.
	 */
	public void setCp_user(User cp_user) {
		this.cp_user = cp_user;
	}

}
