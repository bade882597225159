/*
 * Holds one activity record as private fields with plain getters and setters and no logic, so
 * values keep whatever form the source gave them. Every field is a String except a_data, which is
 * a long.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class Activites extends BaseBean{
	/**
	 * Changing this id makes earlier serialized forms unreadable by this class.
	 */
	private static final long serialVersionUID = 1L;
	private String a_id;
	private String a_img;
	private String a_name;
	private String a_organizers;
	private String a_week;
	private String a_site;
	/**
	 * The only numeric field; its unit is not set anywhere here.
	 */
	private long a_data;
	private String a_detro;
	/**
	 * Flag fields such as this one and a_is_expired are kept as strings, and no accepted values
	 * are checked here.
	 */
	private String a_is_member;
	/**
	 * Start and end times are strings, not parsed, unlike a_data.
	 */
	private String a_starttime;
	private String a_endtime;
	private String a_is_expired;
	private String a_url;
	
	public String getA_id() {
		return a_id;
	}
	public void setA_id(String a_id) {
		this.a_id = a_id;
	}
	public String getA_img() {
		return a_img;
	}
	public void setA_img(String a_img) {
		this.a_img = a_img;
	}
	public String getA_name() {
		return a_name;
	}
	public void setA_name(String a_name) {
		this.a_name = a_name;
	}
	public String getA_organizers() {
		return a_organizers;
	}
	public void setA_organizers(String a_organizers) {
		this.a_organizers = a_organizers;
	}
	public String getA_week() {
		return a_week;
	}
	public void setA_week(String a_week) {
		this.a_week = a_week;
	}
	public String getA_site() {
		return a_site;
	}
	public void setA_site(String a_site) {
		this.a_site = a_site;
	}
	public long getA_data() {
		return a_data;
	}
	public void setA_data(long a_data) {
		this.a_data = a_data;
	}
	public String getA_detro() {
		return a_detro;
	}
	public void setA_detro(String a_detro) {
		this.a_detro = a_detro;
	}
	public String getA_is_member() {
		return a_is_member;
	}
	public void setA_is_member(String a_is_member) {
		this.a_is_member = a_is_member;
	}
	public String getA_starttime() {
		return a_starttime;
	}
	public void setA_starttime(String a_starttime) {
		this.a_starttime = a_starttime;
	}
	public String getA_endtime() {
		return a_endtime;
	}
	public void setA_endtime(String a_endtime) {
		this.a_endtime = a_endtime;
	}
	public String getA_is_expired() {
		return a_is_expired;
	}
	public void setA_is_expired(String a_is_expired) {
		this.a_is_expired = a_is_expired;
	}
	public String getA_url() {
		return a_url;
	}
	public void setA_url(String a_url) {
		this.a_url = a_url;
	}


}
