/*
 * Holds one reply record as plain fields with getters and setters and no logic. The author is a
 * nested User object rather than an id, and the add time is a long while the other fields are
 * strings.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class AroundReplyInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 被回复的id
	 */
	private String c_near_info_id;
	/**
	 * 回复的id
	 */
	private String r_id;
	private User r_user;
	/**
	 * Its unit is not set anywhere in this class.
	 */
	private long r_addtime;
	private String r_content;
	/**
	 * Kept as text; nothing here builds or checks it.
	 */
	private String r_to_prefix;
	/**
	 * infotype and infotype_id are opaque strings here.
	 */
	private String infotype;
	private String infotype_id;

	public String getC_near_info_id() {
		return c_near_info_id;
	}

	public void setC_near_info_id(String c_near_info_id) {
		this.c_near_info_id = c_near_info_id;
	}

	public String getR_id() {
		return r_id;
	}

	public void setR_id(String r_id) {
		this.r_id = r_id;
	}

	public User getR_user() {
		return r_user;
	}

	public void setR_user(User r_user) {
		this.r_user = r_user;
	}

	public long getR_addtime() {
		return r_addtime;
	}

	public void setR_addtime(long r_addtime) {
		this.r_addtime = r_addtime;
	}

	public String getR_content() {
		return r_content;
	}

	public void setR_content(String r_content) {
		this.r_content = r_content;
	}

	public String getR_to_prefix() {
		return r_to_prefix;
	}

	public void setR_to_prefix(String r_to_prefix) {
		this.r_to_prefix = r_to_prefix;
	}

	public String getInfotype() {
		return infotype;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

	public String getInfotype_id() {
		return infotype_id;
	}

	public void setInfotype_id(String infotype_id) {
		this.infotype_id = infotype_id;
	}

}
