/*
 * A reply envelope holding one EventBaseInfo. Its accessor pair is named getDa_ta/setDa_ta, so
 * under JavaBeans naming the property is da_ta, not data, for any getter-based mapping.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The reply {result, msg, data} of an event detail; the event is read through getDa_ta().
 */
public class CommonEventListResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int result;
	private String msg;
	private EventBaseInfo data;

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

	public EventBaseInfo getDa_ta() {
		return data;
	}

	public void setDa_ta(EventBaseInfo data) {
		this.data = data;
	}
}
