/*
 * Wraps one ServiceApply in the reply envelope; the fields are read back exactly as set.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The reply {result, msg, data} of one application.
 */
public class ServiceApplyDetialResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive int, so an unset result reads 0.
	 */
	private int result;
	private String msg;
	/**
	 * Null until set.
	 */
	private ServiceApply data;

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

	public ServiceApply getData() {
		return data;
	}

	public void setData(ServiceApply data) {
		this.data = data;
	}
}
