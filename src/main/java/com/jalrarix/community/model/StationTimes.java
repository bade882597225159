/*
 * Describes a station's opening schedule: the owning shop id, the station id, a week pattern and a
 * time range. It also holds a contact person, a phone number and end hours. Every field is a
 * string with plain accessors.
 */
package com.jalrarix.community.model;

/**
 * Unlike the other models here, it extends no base class, so it has no isSame and declares no
 * serial version.
 */
public class StationTimes {

	private String s_xid; // 商家的id
	private String s_data_week; // 将周 数据 01,02,03,04,05,06,07
	// 的周一到周天转换成String 1111111
	private String s_id; // 亭的id
	private String s_time; // 开始时间--结束时间，比如8：00--17：00

	private String contacts;
	private String telphone;
	/**
	 * Kept separately from s_time; no code here keeps the two consistent.
	 */
	private String end_hours;

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getEnd_hours() {
		return end_hours;
	}

	public void setEnd_hours(String end_hours) {
		this.end_hours = end_hours;
	}

	public String getS_xid() {
		return s_xid;
	}

	public void setS_xid(String s_xid) {
		this.s_xid = s_xid;
	}

	public String getS_time() {
		return s_time;
	}

	public void setS_time(String s_time) {
		this.s_time = s_time;
	}

	public String getS_data_week() {
		return s_data_week;
	}

	public void setS_data_week(String s_data_week) {
		this.s_data_week = s_data_week;
	}

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

}
