/*
 * A plain bean of the latest comment's author, time and text, the shop's comment count, and a
 * float grade.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The last comment on a shop.
 */
public class CommentInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String u_id;
	private String u_name;
	private String dateline;
	private String content;
	/**
	 * The count is text, not a number, so it must be parsed before any comparison or arithmetic.
	 */
	private String cmt_count;
	/**
	 * A primitive float, so a missing grade reads as 0.0.
	 */
	private float grade;

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_name() {
		return u_name;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCmt_count() {
		return cmt_count;
	}

	public void setCmt_count(String cmt_count) {
		this.cmt_count = cmt_count;
	}

	public float getGrade() {
		return grade;
	}

	public void setGrade(float grade) {
		this.grade = grade;
	}
}
