/*
 * Holds the short list form of a pet post: ids, type, title, thumbnails, poster and time. These
 * are a subset of the fields PetsDetailsInfo carries under the same names. Fields are private with
 * plain accessors and no checks.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class PetsInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	private String c_near_info_id;
	private String pet_id;   
	/**
	 * A primitive int, so an unset type reads as 0.
	 */
	private int pet_type;    
	private String pet_title;
	private List<ImageItem> pet_thumbs;
	private User pet_user;
	/**
	 * A primitive long with no unit given here; it reads as 0 when never set.
	 */
	private long pet_time;
	
	public String getC_near_info_id() {
		return c_near_info_id;
	}
	public void setC_near_info_id(String c_near_info_id) {
		this.c_near_info_id = c_near_info_id;
	}
	public String getPet_id() {
		return pet_id;
	}
	public void setPet_id(String pet_id) {
		this.pet_id = pet_id;
	}
	public int getPet_type() {
		return pet_type;
	}
	public void setPet_type(int pet_type) {
		this.pet_type = pet_type;
	}
	public String getPet_title() {
		return pet_title;
	}
	public void setPet_title(String pet_title) {
		this.pet_title = pet_title;
	}
	public List<ImageItem> getPet_thumbs() {
		return pet_thumbs;
	}
	public void setPet_thumbs(List<ImageItem> pet_thumbs) {
		this.pet_thumbs = pet_thumbs;
	}
	public User getPet_user() {
		return pet_user;
	}
	public void setPet_user(User pet_user) {
		this.pet_user = pet_user;
	}
	public long getPet_time() {
		return pet_time;
	}
	public void setPet_time(long pet_time) {
		this.pet_time = pet_time;
	}
   
}
