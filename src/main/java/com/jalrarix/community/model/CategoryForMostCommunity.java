/*
 * A plain bean of a category id and name, both strings, each with a getter and setter; it holds
 * nothing else.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A shop category of the community page.
 */
public class CategoryForMostCommunity extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String cid;
	private String cname;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}
}
