/*
 * A single-field bean holding the picture address in a_img, with its getter and setter.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A guide ad: a_img is the address of its picture, which AdView loads.
 */
public class GuideAd extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String a_img;

	public String getA_img() {
		return a_img;
	}

	public void setA_img(String a_img) {
		this.a_img = a_img;
	}
}
