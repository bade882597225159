/*
 * Holds one piece of feedback and its reply as plain fields; the two times are boxed Longs, so
 * each can be null where a primitive would read 0.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A user's feedback with the reply to it.
 */
public class OpinionBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String phone;
	private String content;
	/**
	 * Unboxing this value into a long throws when it is null.
	 */
	private Long addtime;
	/**
	 * Paired with reply_addtime; both stay null until a reply is set.
	 */
	private String reply_content;
	private Long reply_addtime;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getAddtime() {
		return addtime;
	}

	public void setAddtime(Long addtime) {
		this.addtime = addtime;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public Long getReply_addtime() {
		return reply_addtime;
	}

	public void setReply_addtime(Long reply_addtime) {
		this.reply_addtime = reply_addtime;
	}
}
