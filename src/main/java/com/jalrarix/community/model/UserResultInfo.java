/*
 * Wraps one User in the reply envelope; the fields are read back exactly as set.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The reply {result, msg, data} of login, register and password calls, data the user.
 */
public class UserResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive int, so an unset result reads 0.
	 */
	private int result;
	private String msg;
	/**
	 * Null until set.
	 */
	private User data;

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

	public User getData() {
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}
}
