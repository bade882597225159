/*
 * Holds three unread counts, for community replies, IM messages and thread posts, as plain ints
 * behind getters and setters.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class ReplyUnread extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * The counts are primitive ints, so a count never set reads as 0.
	 */
	private int community_reply;
	private int im_msg;
	private int thread_post;
	public int getThread_post() {
		return thread_post;
	}
	public void setThread_post(int thread_post) {
		this.thread_post = thread_post;
	}
	public int getCommunity_reply() {
		return community_reply;
	}
	public void setCommunity_reply(int community_reply) {
		this.community_reply = community_reply;
	}
	public int getIm_msg() {
		return im_msg;
	}
	public void setIm_msg(int im_msg) {
		this.im_msg = im_msg;
	}

}
