/*
 * Carries the reply to publish and bind calls as three plain fields that the getters and setters
 * read and write unchanged.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The reply {result, msg, data} of publish and bind calls, data the lottery and score won, if any.
 */
public class LucklyYbResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive, so it reads 0 until set, and an unset result cannot be told from 0.
	 */
	private int result;
	private String msg;
	private LuckyYbInfo data;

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

	public LuckyYbInfo getData() {
		return data;
	}

	public void setData(LuckyYbInfo data) {
		this.data = data;
	}
}
