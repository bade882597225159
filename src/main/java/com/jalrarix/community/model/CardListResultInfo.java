/*
 * A reply envelope whose data is a single CardInfo, not a list; result and msg have the same shape
 * as in the other envelopes of this package.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The reply {result, msg, data} of a shop's member card.
 */
public class CardListResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int result;
	private String msg;
	private CardInfo data;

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

	public CardInfo getData() {
		return data;
	}

	public void setData(CardInfo data) {
		this.data = data;
	}
}
