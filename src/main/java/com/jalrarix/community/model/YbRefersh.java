/*
 * Plain fields only; a snapshot's age is System.currentTimeMillis() minus time, e.g. 5000 means
 * five seconds old.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The user's score and yuanbao (ingot) balance, with the local time it was fetched at in ms.
 */
public class YbRefersh extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Ints that read 0 when unset, so a zero balance and a missing one look alike.
	 */
	private int score;
	private int ingot;
	private long time;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getIngot() {
		return ingot;
	}

	public void setIngot(int ingot) {
		this.ingot = ingot;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
