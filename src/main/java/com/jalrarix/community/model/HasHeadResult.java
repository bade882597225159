/*
 * An envelope whose payload stays unparsed, so a caller can check result and msg first and decode
 * data only when needed, into whatever type it expects.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The reply envelope {result, msg, data}, data kept as the raw JSON text.
 */
public class HasHeadResult extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int result;
	private String msg;
	private String data;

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
}
