/*
 * Wraps one NoticeDetial in the reply envelope; the fields are plain and read back exactly as set.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The reply {result, msg, data} of a notice detail.
 */
public class NoticeDetialResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive, so an unset result reads 0.
	 */
	private int result;
	private String msg;
	/**
	 * Null until set.
	 */
	private NoticeDetial data;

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

	public NoticeDetial getData() {
		return data;
	}

	public void setData(NoticeDetial data) {
		this.data = data;
	}
}
