/*
 * Has the same three fields as HasHeadResult plus extra, but extends BaseBean directly, so it is
 * not a HasHeadResult and cannot be passed where one is expected.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A HasHeadResult with extra, the text the server adds beside the list (the review total).
 */
public class HasHeadResultExpandable extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int result;
	private String msg;
	private String data;
	private String extra;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
