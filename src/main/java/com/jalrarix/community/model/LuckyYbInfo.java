/*
 * Holds two int counters, lottery and score, and a text activity field, with plain accessors. The
 * ints read as 0 when never set.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class LuckyYbInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int lottery;
	private int score;
	private String lottery_activity;

	public String getLottery_activity() {
		return lottery_activity;
	}

	public void setLottery_activity(String lottery_activity) {
		this.lottery_activity = lottery_activity;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getLottery() {
		return lottery;
	}

	public void setLottery(int lottery) {
		this.lottery = lottery;
	}

}
