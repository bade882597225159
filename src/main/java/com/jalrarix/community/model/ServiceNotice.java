/*
 * Holds one list row of a notice as three strings, kept unchanged; no parsing happens here.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A community notice in a list; n_publish_time is epoch seconds as text.
 */
public class ServiceNotice extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String n_id;
	private String n_title;
	/**
	 * Parse it and multiply by 1000 for java.util.Date, e.g. "60" gives 60000 ms.
	 */
	private String n_publish_time;

	public String getN_id() {
		return n_id;
	}

	public void setN_id(String n_id) {
		this.n_id = n_id;
	}

	public String getN_title() {
		return n_title;
	}

	public void setN_title(String n_title) {
		this.n_title = n_title;
	}

	public String getN_publish_time() {
		return n_publish_time;
	}

	public void setN_publish_time(String n_publish_time) {
		this.n_publish_time = n_publish_time;
	}
}
