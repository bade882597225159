/*
 * Carries the details of one pickup station offered as a shipping method: its name, contact
 * person, phone, address, a free-text time description, and the start and end of its service
 * hours. All of these are strings with plain getters and setters and no checks.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class ShippingMethodBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Nothing ties this description to the begin and end times below; setting one leaves the
	 * others unchanged.
	 */
	private String s_station_time_des;// 时间描述
	private String s_station_contacts;// 店家的联系人
	private String s_station_name; // 亭的名称
	private String s_station_telphone;// 亭的的电话号码
	private String s_station_address; // 亭的地址
	/**
	 * Begin and end times are kept as raw strings. No parsing or ordering check happens here, so
	 * an end earlier than the begin is stored as given.
	 */
	private String s_station_begin_time;// 亭的服务器的起始时间
	private String s_station_end_time;// 亭的服务器的结束时间

	public String getS_station_time_des() {
		return s_station_time_des;
	}

	public void setS_station_time_des(String s_station_time_des) {
		this.s_station_time_des = s_station_time_des;
	}

	public String getS_station_contacts() {
		return s_station_contacts;
	}

	public void setS_station_contacts(String s_station_contacts) {
		this.s_station_contacts = s_station_contacts;
	}

	public String getS_station_name() {
		return s_station_name;
	}

	public void setS_station_name(String s_station_name) {
		this.s_station_name = s_station_name;
	}

	public String getS_station_telphone() {
		return s_station_telphone;
	}

	public void setS_station_telphone(String s_station_telphone) {
		this.s_station_telphone = s_station_telphone;
	}

	public String getS_station_address() {
		return s_station_address;
	}

	public void setS_station_address(String s_station_address) {
		this.s_station_address = s_station_address;
	}

	public String getS_station_begin_time() {
		return s_station_begin_time;
	}

	public void setS_station_begin_time(String s_station_begin_time) {
		this.s_station_begin_time = s_station_begin_time;
	}

	public String getS_station_end_time() {
		return s_station_end_time;
	}

	public void setS_station_end_time(String s_station_end_time) {
		this.s_station_end_time = s_station_end_time;
	}

}
