/*
 * Holds one notice as the detail screen gets it: title, body, publish time and images, each kept
 * as given with no parsing or checks.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * A community notice with its content and images.
 */
public class NoticeDetial extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String n_title;
	private String n_content;
	/**
	 * Kept as text, and nothing here converts it to a time, so any formatting is left to the
	 * reader.
	 */
	private String n_publish_time;
	/**
	 * Stored by reference, so later changes to the caller's list show here; null until set.
	 */
	private List<ImageItem> n_images;

	public String getN_title() {
		return n_title;
	}

	public void setN_title(String n_title) {
		this.n_title = n_title;
	}

	public String getN_content() {
		return n_content;
	}

	public void setN_content(String n_content) {
		this.n_content = n_content;
	}

	public String getN_publish_time() {
		return n_publish_time;
	}

	public void setN_publish_time(String n_publish_time) {
		this.n_publish_time = n_publish_time;
	}

	public List<ImageItem> getN_images() {
		return n_images;
	}

	public void setN_images(List<ImageItem> n_images) {
		this.n_images = n_images;
	}
}
