package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A line of the score (yuanbao) account book; s_time is epoch seconds.
 */
public class YBBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private long s_time;
	private String s_cost;
	private String s_type;
	private String s_reason;

	public long getS_time() {
		return s_time;
	}

	public void setS_time(long s_time) {
		this.s_time = s_time;
	}

	public String getS_cost() {
		return s_cost;
	}

	public void setS_cost(String s_cost) {
		this.s_cost = s_cost;
	}

	public String getS_type() {
		return s_type;
	}

	public void setS_type(String s_type) {
		this.s_type = s_type;
	}

	public String getS_reason() {
		return s_reason;
	}

	public void setS_reason(String s_reason) {
		this.s_reason = s_reason;
	}
}
