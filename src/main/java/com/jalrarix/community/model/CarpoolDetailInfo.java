/*
 * Holds one carpool posting in full: the eight fields CarpoolInfo also has, plus plate number, car
 * brand, description, contact phone and two flags held as text. It only stores values through
 * getters and setters; nothing checks or converts them.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class CarpoolDetailInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String c_near_info_id; // 附近的ID
	private String cp_id; // 拼车的ID
	private int cp_type; // 1，我有车 2 我找车
	private String cp_start_time; // 开始的时间
	private String cp_from; // 开始地点
	private String cp_to; // 终点
	/**
	 * A long, zero when never set, while cp_start_time stays text, so the two times need different
	 * handling.
	 */
	private long cp_update_time; // 更新时间
	/**
	 * The setter keeps the given User reference, so later changes to that object show here too.
	 */
	private User cp_user; // 个人信息
	private String cp_plate_number;// 车牌号码
	private String cp_car_brand; // 汽车品牌
	private String cp_desc;
	private String cp_contact_tel;
	/**
	 * is_faved and cp_is_success are text, not booleans, so callers compare them against the
	 * values the data supplies.
	 */
	private String is_faved;
	private String cp_is_success;
	
	

	public String getCp_is_success() {
		return cp_is_success;
	}

	public void setCp_is_success(String cp_is_success) {
		this.cp_is_success = cp_is_success;
	}

	public long getCp_update_time() {
		return cp_update_time;
	}

	public void setCp_update_time(long cp_update_time) {
		this.cp_update_time = cp_update_time;
	}

	public String getC_near_info_id() {
		return c_near_info_id;
	}

	public void setC_near_info_id(String c_near_info_id) {
		this.c_near_info_id = c_near_info_id;
	}

	public String getCp_id() {
		return cp_id;
	}

	public void setCp_id(String cp_id) {
		this.cp_id = cp_id;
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

	public User getCp_user() {
		return cp_user;
	}

	public void setCp_user(User cp_user) {
		this.cp_user = cp_user;
	}

	public String getCp_plate_number() {
		return cp_plate_number;
	}

	public void setCp_plate_number(String cp_plate_number) {
		this.cp_plate_number = cp_plate_number;
	}

	public String getCp_car_brand() {
		return cp_car_brand;
	}

	public void setCp_car_brand(String cp_car_brand) {
		this.cp_car_brand = cp_car_brand;
	}

	public String getCp_desc() {
		return cp_desc;
	}

	public void setCp_desc(String cp_desc) {
		this.cp_desc = cp_desc;
	}

	public String getCp_contact_tel() {
		return cp_contact_tel;
	}

	public void setCp_contact_tel(String cp_contact_tel) {
		this.cp_contact_tel = cp_contact_tel;
	}

	public String getIs_faved() {
		return is_faved;
	}

	public void setIs_faved(String is_faved) {
		this.is_faved = is_faved;
	}
	
	
	
	
	
	
}
