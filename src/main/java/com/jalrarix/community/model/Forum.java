/*
 * A plain bean of a board: id, name, text flags and counts, and an int type, each field with a
 * getter and setter.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A forum board; counts and flags are text ("1" = has children, favourite), type is the row kind
 * of the module picker.
 */
public class Forum extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String fid;
	private String name;
	/**
	 * The flags are strings, so a check compares against "1" with equals, not ==.
	 */
	private String haschild;
	private String isfav;
	/**
	 * The counts are held as text, so sorting them as strings puts "10" before "9".
	 */
	private String forums;
	private String posts;
	private String threads;
	/**
	 * A primitive int, so an unset type reads as 0.
	 */
	private int type;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHaschild() {
		return haschild;
	}

	public void setHaschild(String haschild) {
		this.haschild = haschild;
	}

	public String getIsfav() {
		return isfav;
	}

	public void setIsfav(String isfav) {
		this.isfav = isfav;
	}

	public String getForums() {
		return forums;
	}

	public void setForums(String forums) {
		this.forums = forums;
	}

	public String getPosts() {
		return posts;
	}

	public void setPosts(String posts) {
		this.posts = posts;
	}

	public String getThreads() {
		return threads;
	}

	public void setThreads(String threads) {
		this.threads = threads;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
