/*
 * A reply envelope of a list search. data stays null until it is set, so a missing list and an
 * empty search result are different values.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * The reply {result, msg, data} of the community search.
 */
public class CommunityListInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int result;
	private String msg;
	private List<Community> data;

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

	public List<Community> getData() {
		return data;
	}

	public void setData(List<Community> data) {
		this.data = data;
	}
}
