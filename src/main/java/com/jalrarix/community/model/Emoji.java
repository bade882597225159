/*
 * Pairs an escape string with a drawable resource id, as the field comments say. It is built
 * either empty and filled through setters, or in one step with the two-argument constructor.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class Emoji extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String chars;//emoji表情的转义符号
	private int drawableId;//emoji表情的图片资源id
	public String getChars() {
		return chars;
	}
	/**
	 * Leaves chars null and drawableId 0 until the setters run.
	 */
	public Emoji() {
		super();
	}
	public Emoji(String chars, int drawableId) {
		super();
		this.chars = chars;
		this.drawableId = drawableId;
	}
	public void setChars(String chars) {
		this.chars = chars;
	}
	public int getDrawableId() {
		return drawableId;
	}
	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}
	
}
