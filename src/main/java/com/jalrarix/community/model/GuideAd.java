package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A guide ad; a_img is used as a drawable resource id.
 */
public class GuideAd extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int a_img;

	public int getA_img() {
		return a_img;
	}

	public void setA_img(int a_img) {
		this.a_img = a_img;
	}
}
