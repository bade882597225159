/*
 * Summary form of a listing: id, post id, int type, thumbnails, title, category names, user and a
 * long time. HouseKeepingDetialInfo carries these same fields plus the detail ones. Accessors
 * store and return references as given, so lists and the user may be null.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HouseKeepingInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String hk_id;
	private String c_near_info_id;// "帖子id",
	private int hk_type;
	private List<ImageItem> hk_thumbs;
	private String hk_title;
	private List<Hk_category> hk_category_names;
	private User hk_user;
	/**
	 * Primitive long, so an unset time reads as 0.
	 */
	private long hk_time;

	public String getHk_id() {
		return hk_id;
	}

	public void setHk_id(String hk_id) {
		this.hk_id = hk_id;
	}

	public String getC_near_info_id() {
		return c_near_info_id;
	}

	public void setC_near_info_id(String c_near_info_id) {
		this.c_near_info_id = c_near_info_id;
	}

	public List<ImageItem> getHk_thumbs() {
		return hk_thumbs;
	}

	public void setHk_thumbs(List<ImageItem> hk_thumbs) {
		this.hk_thumbs = hk_thumbs;
	}

	public int getHk_type() {
		return hk_type;
	}

	public void setHk_type(int hk_type) {
		this.hk_type = hk_type;
	}

	public String getHk_title() {
		return hk_title;
	}

	public void setHk_title(String hk_title) {
		this.hk_title = hk_title;
	}

	public List<Hk_category> getHk_category_names() {
		return hk_category_names;
	}

	public void setHk_category_names(List<Hk_category> hk_category_names) {
		this.hk_category_names = hk_category_names;
	}

	public User getHk_user() {
		return hk_user;
	}

	public void setHk_user(User hk_user) {
		this.hk_user = hk_user;
	}

	public long getHk_time() {
		return hk_time;
	}

	public void setHk_time(long hk_time) {
		this.hk_time = hk_time;
	}

}
