/*
 * Holds one thread row as received, every field kept as given. Besides the forum data it carries
 * optional fields, the cp_ trio and the sh_, hk_ and pet_ titles, that stay null unless set.
 * Counts and the favourite flag are text, and only dateline is numeric. Inside this package the
 * name Thread means this class, so java.lang.Thread must be written out in full there.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A forum thread in a list; ShareOperation also reads the neighbour-info titles on it.
 */
public class Thread extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String tid;
	private String fid;
	private String fname;
	private String subject;
	private String author;
	private String authorid;
	private String avatar;
	/**
	 * A primitive long, so an unset dateline reads 0.
	 */
	private long dateline;
	private String replies;
	private String views;
	/**
	 * Text, not a boolean, so a favourite check compares strings; null when unset.
	 */
	private String isfav;
	/**
	 * cp_from, cp_to and cp_type are set and read independently; nothing keeps them consistent.
	 */
	private String cp_from;
	private String cp_to;
	private String cp_type;
	/**
	 * Each of the three titles is separate and none is checked here, so readers must handle all
	 * three being null.
	 */
	private String sh_title;
	private String hk_title;
	private String pet_title;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getIsfav() {
		return isfav;
	}

	public void setIsfav(String isfav) {
		this.isfav = isfav;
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

	public String getCp_type() {
		return cp_type;
	}

	public void setCp_type(String cp_type) {
		this.cp_type = cp_type;
	}

	public String getSh_title() {
		return sh_title;
	}

	public void setSh_title(String sh_title) {
		this.sh_title = sh_title;
	}

	public String getHk_title() {
		return hk_title;
	}

	public void setHk_title(String hk_title) {
		this.hk_title = hk_title;
	}

	public String getPet_title() {
		return pet_title;
	}

	public void setPet_title(String pet_title) {
		this.pet_title = pet_title;
	}
}
