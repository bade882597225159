/*
 * Holds one page of a thread; posts is kept by reference and is null until set.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * One page of a thread: its posts, the total post count as text and the favourite flag.
 */
public class ThreadDetail extends BaseBean {
	private static final long serialVersionUID = 1L;
	private List<Post> posts;
	/**
	 * Text, so paging needs Integer.parseInt first, which throws on a null or non-numeric value.
	 */
	private String total;
	private String isfav;

	public List<Post> getPosts() {
		return posts;
	}

	public void setPosts(List<Post> posts) {
		this.posts = posts;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getIsfav() {
		return isfav;
	}

	public void setIsfav(String isfav) {
		this.isfav = isfav;
	}
}
