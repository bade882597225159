/*
 * Holds the full detail of one listing: every field also found in HouseKeepingInfo (id, post id,
 * type, title, category names, user, time, thumbnails) plus description, price, age, requirements,
 * full-size images, contact phone and a favourite flag. Accessors store and return values and list
 * references as given, so any list or the user may be null when not set.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HouseKeepingDetialInfo extends BaseBean {

	private String hk_id;
	private String c_near_info_id;// "帖子id",
	private List<Hk_category> hk_category_names;
	/**
	 * Primitive long, so an unset time reads as 0.
	 */
	private long hk_time;
	private User hk_user;
	private List<ImageItem> hk_thumbs;
	private String hk_desc;
	private String hk_price;
	private String hk_age;
	private String hk_premise_require;// "前提要求",
	private List<ImageItem> hk_images;
	private String hk_contact_tel;
	/**
	 * A string rather than boolean; callers compare its text to tell whether the item is
	 * favourited.
	 */
	private String is_faved;
	private int hk_type;
	
	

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

	/**
	 * Declared after its accessors, which Java allows, since field order within a class does not
	 * affect access.
	 */
	private String hk_title;
	
	
	public String getC_near_info_id() {
		return c_near_info_id;
	}

	public void setC_near_info_id(String c_near_info_id) {
		this.c_near_info_id = c_near_info_id;
	}

	public String getHk_id() {
		return hk_id;
	}

	public void setHk_id(String hk_id) {
		this.hk_id = hk_id;
	}

	public List<Hk_category> getHk_category_names() {
		return hk_category_names;
	}

	public void setHk_category_names(List<Hk_category> hk_category_names) {
		this.hk_category_names = hk_category_names;
	}

	public long getHk_time() {
		return hk_time;
	}

	public void setHk_time(long hk_time) {
		this.hk_time = hk_time;
	}

	public User getHk_user() {
		return hk_user;
	}

	public void setHk_user(User hk_user) {
		this.hk_user = hk_user;
	}

	public String getHk_desc() {
		return hk_desc;
	}

	public void setHk_desc(String hk_desc) {
		this.hk_desc = hk_desc;
	}

	public String getHk_price() {
		return hk_price;
	}

	public void setHk_price(String hk_price) {
		this.hk_price = hk_price;
	}

	public String getHk_age() {
		return hk_age;
	}

	public void setHk_age(String hk_age) {
		this.hk_age = hk_age;
	}

	public String getHk_premise_require() {
		return hk_premise_require;
	}

	public void setHk_premise_require(String hk_premise_require) {
		this.hk_premise_require = hk_premise_require;
	}

	public List<ImageItem> getHk_thumbs() {
		return hk_thumbs;
	}

	public void setHk_thumbs(List<ImageItem> hk_thumbs) {
		this.hk_thumbs = hk_thumbs;
	}

	public List<ImageItem> getHk_images() {
		return hk_images;
	}

	public void setHk_images(List<ImageItem> hk_images) {
		this.hk_images = hk_images;
	}

	public String getHk_contact_tel() {
		return hk_contact_tel;
	}

	public void setHk_contact_tel(String hk_contact_tel) {
		this.hk_contact_tel = hk_contact_tel;
	}

	public String getIs_faved() {
		return is_faved;
	}

	public void setIs_faved(String is_faved) {
		this.is_faved = is_faved;
	}

}
