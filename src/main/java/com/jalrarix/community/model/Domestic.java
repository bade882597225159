/*
 * Service order record: h_o_id, service name, h_type, h_cate, add time, acceptance status, review
 * state and h_id. It extends no base class, and its accessors only read and write fields.
 */
package com.jalrarix.community.model;

public class Domestic {
	private String h_o_id;
	private String h_name; // 服务名称
	private String h_type;

	private String h_cate;

	public String getH_cate() {
		return h_cate;
	}

	public void setH_cate(String h_cate) {
		this.h_cate = h_cate;
	}

	/**
	 * A long that is 0 until set; its unit is not fixed here.
	 */
	private long h_o_addtime; // 添加时间

	/**
	 * Acceptance and review states are plain strings; this class defines no allowed values.
	 */
	private String h_o_status; // 受理状态

	private String review_state; // 评价

	public String getH_o_id() {
		return h_o_id;
	}

	public void setH_o_id(String h_o_id) {
		this.h_o_id = h_o_id;
	}

	public String getH_name() {
		return h_name;
	}

	public void setH_name(String h_name) {
		this.h_name = h_name;
	}

	public String getH_type() {
		return h_type;
	}

	public void setH_type(String h_type) {
		this.h_type = h_type;
	}

	public long getH_o_addtime() {
		return h_o_addtime;
	}

	public void setH_o_addtime(long h_o_addtime) {
		this.h_o_addtime = h_o_addtime;
	}

	public String getH_o_status() {
		return h_o_status;
	}

	public void setH_o_status(String h_o_status) {
		this.h_o_status = h_o_status;
	}

	public String getReview_state() {
		return review_state;
	}

	public void setReview_state(String review_state) {
		this.review_state = review_state;
	}

	private String h_id;

	public String getH_id() {
		return h_id;
	}

	public void setH_id(String h_id) {
		this.h_id = h_id;
	}

}
