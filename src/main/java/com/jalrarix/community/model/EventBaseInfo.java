/*
 * Fuller event details: id, picture, name, tip, description, time range string, ended flag,
 * sign-up flag and an html5 page url. It is stored through SharedPreferencesDTO, and its isSame
 * reports no match for any argument.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

public class EventBaseInfo extends SharedPreferencesDTO<EventBaseInfo> {

	private static final long serialVersionUID = 1L;

	private String e_id;
	private String e_pic;
	private String e_name;
	private String e_tip;
	private String e_description;
	private String e_start_end_time;
	/**
	 * An int that defaults to 0 when unset; this class defines no meaning for its values.
	 */
	private int e_isended;
	/**
	 * Per the comment, 0 means no sign-up needed and 1 means sign-up needed. Because the default
	 * is 0, an unset value reads as no sign-up needed, and other ints are stored as given.
	 */
	private int is_need_apply; // 是否需要报名 0:不需要，1：需要
	/**
	 * Stored as given; nothing here checks the address.
	 */
	private String e_url; // 活动html5页面地址

	public String getE_url() {
		return e_url;
	}

	public void setE_url(String e_url) {
		this.e_url = e_url;
	}

	public String getE_id() {
		return e_id;
	}

	public void setE_id(String e_id) {
		this.e_id = e_id;
	}

	public String getE_pic() {
		return e_pic;
	}

	public void setE_pic(String e_pic) {
		this.e_pic = e_pic;
	}

	public String getE_name() {
		return e_name;
	}

	public void setE_name(String e_name) {
		this.e_name = e_name;
	}

	public String getE_description() {
		return e_description;
	}

	public void setE_description(String e_description) {
		this.e_description = e_description;
	}

	public String getE_start_end_time() {
		return e_start_end_time;
	}

	public void setE_start_end_time(String e_start_end_time) {
		this.e_start_end_time = e_start_end_time;
	}

	public int getE_isended() {
		return e_isended;
	}

	public void setE_isended(int e_isended) {
		this.e_isended = e_isended;
	}

	public String getE_tip() {
		return e_tip;
	}

	public void setE_tip(String e_tip) {
		this.e_tip = e_tip;
	}

	public int getIs_need_apply() {
		return is_need_apply;
	}

	public void setIs_need_apply(int is_need_apply) {
		this.is_need_apply = is_need_apply;
	}

	/**
	 * Returns false for every argument, so no two instances are treated as the same.
	 */
	@Override
	public boolean isSame(EventBaseInfo o) {
		return false;
	}

}
