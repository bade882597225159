/*
 * Stores a comment count and the last CommentInfo as a SharedPreferencesDTO, exposed through
 * getCommentIfo and setCommentIfo.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

public class LastCommentInfo extends SharedPreferencesDTO<LastCommentInfo> {

	private static final long serialVersionUID = 6336103402706182760L;
	private String cmt_count;
	private CommentInfo last_cmt;

	public CommentInfo getCommentIfo() {
		return last_cmt;
	}

	public void setCommentIfo(CommentInfo lastCommentInfo) {
		this.last_cmt = lastCommentInfo;
	}
	
	public String getCmt_count() {
		return cmt_count;
	}

	public void setCmt_count(String cmt_count) {
		this.cmt_count = cmt_count;
	}

	/**
	 * Returns false for every argument, itself included, so no two instances are ever reported as
	 * the same.
	 */
	@Override
	public boolean isSame(LastCommentInfo t) {
		return false;
	}

	

}
