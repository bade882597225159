/*
 * Wraps the question list in the reply envelope; the list is stored and returned by reference.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * The reply {result, msg, data} of the question list.
 */
public class ServiceQuestionResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive int, so an unset result reads 0.
	 */
	private int result;
	private String msg;
	/**
	 * Null until set, distinct from an empty list.
	 */
	private List<ServiceQuestion> data;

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

	public List<ServiceQuestion> getData() {
		return data;
	}

	public void setData(List<ServiceQuestion> data) {
		this.data = data;
	}
}
