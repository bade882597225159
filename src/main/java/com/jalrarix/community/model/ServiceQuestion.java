/*
 * Holds one question and its answer as plain fields; only the update time is a boxed Long, so it
 * alone can be null.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A common question with its answer; q_update_time is epoch seconds, null when not sent.
 */
public class ServiceQuestion extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String q_id;
	private String q_title;
	private String q_answer;
	/**
	 * Multiply by 1000 for a Date, e.g. 90 gives 90000 ms; unboxing a null here throws.
	 */
	private Long q_update_time;

	public String getQ_id() {
		return q_id;
	}

	public void setQ_id(String q_id) {
		this.q_id = q_id;
	}

	public String getQ_title() {
		return q_title;
	}

	public void setQ_title(String q_title) {
		this.q_title = q_title;
	}

	public String getQ_answer() {
		return q_answer;
	}

	public void setQ_answer(String q_answer) {
		this.q_answer = q_answer;
	}

	public Long getQ_update_time() {
		return q_update_time;
	}

	public void setQ_update_time(Long q_update_time) {
		this.q_update_time = q_update_time;
	}
}
