/*
 * Models one tutor listing with its price, description, title, category and age-range ids and
 * names, gender, age, contact phone, favourite flag, type, time and posting user. It also holds a
 * list of age-range items and lists of thumbnail and full images. All values are stored and
 * returned as given through plain accessors, with no validation or derived values.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class TeacherInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String tutor_id;
	/**
	 * The price is kept as a string, so arithmetic or sorting needs parsing by the caller.
	 */
	private String tutor_price;
	private String tutor_desc;
	private String tutor_category_id;
	private String tutor_ages_item_id;
	private String tutor_gender;
	private String tutor_contact_tel;
	private String c_near_info_id;
	private String tutor_age;
	private String tutor_title;
	private String tutor_category_name;
	private String tutor_ages_item_name;
	/**
	 * Favourite state is a string flag, unlike the int flags used in ShopBaseInfo.
	 */
	private String is_faved;

	/**
	 * This list sits beside the single tutor_ages_item_id and tutor_ages_item_name. Nothing here
	 * keeps the list and the single values in step.
	 */
	private List<TutorAgesItem> tutor_ages_item;

	public List<TutorAgesItem> getTutor_ages_item() {
		return tutor_ages_item;
	}

	public void setTutor_ages_item(List<TutorAgesItem> tutor_ages_item) {
		this.tutor_ages_item = tutor_ages_item;
	}

	public String getTutor_desc() {
		return tutor_desc;
	}

	public void setTutor_desc(String tutor_desc) {
		this.tutor_desc = tutor_desc;
	}

	public String getTutor_price() {
		return tutor_price;
	}

	public void setTutor_price(String tutor_price) {
		this.tutor_price = tutor_price;
	}

	public String getTutor_category_id() {
		return tutor_category_id;
	}

	public void setTutor_category_id(String tutor_category_id) {
		this.tutor_category_id = tutor_category_id;
	}

	public String getTutor_ages_item_id() {
		return tutor_ages_item_id;
	}

	public void setTutor_ages_item_id(String tutor_ages_item_id) {
		this.tutor_ages_item_id = tutor_ages_item_id;
	}

	public String getTutor_gender() {
		return tutor_gender;
	}

	public void setTutor_gender(String tutor_gender) {
		this.tutor_gender = tutor_gender;
	}

	public String getTutor_age() {
		return tutor_age;
	}

	public void setTutor_age(String tutor_age) {
		this.tutor_age = tutor_age;
	}

	public String getTutor_contact_tel() {
		return tutor_contact_tel;
	}

	public void setTutor_contact_tel(String tutor_contact_tel) {
		this.tutor_contact_tel = tutor_contact_tel;
	}

	public String getIs_faved() {
		return is_faved;
	}

	public void setIs_faved(String is_faved) {
		this.is_faved = is_faved;
	}

	/**
	 * The image lists use ImageItem from the picture UI package, so this model depends on that
	 * class. Like the other lists, they are null until set, and each getter returns the stored
	 * list itself.
	 */
	public List<ImageItem> getTutor_thumbs() {
		return tutor_thumbs;
	}

	public void setTutor_thumbs(List<ImageItem> tutor_thumbs) {
		this.tutor_thumbs = tutor_thumbs;
	}

	public List<ImageItem> getTutor_images() {
		return tutor_images;
	}

	public void setTutor_images(List<ImageItem> tutor_images) {
		this.tutor_images = tutor_images;
	}

	private List<ImageItem> tutor_thumbs;
	private List<ImageItem> tutor_images;

	public String getC_near_info_id() {
		return c_near_info_id;
	}

	public void setC_near_info_id(String c_near_info_id) {
		this.c_near_info_id = c_near_info_id;
	}

	public String getTutor_id() {
		return tutor_id;
	}

	public void setTutor_id(String tutor_id) {
		this.tutor_id = tutor_id;
	}

	public String getTutor_title() {
		return tutor_title;
	}

	public void setTutor_title(String tutor_title) {
		this.tutor_title = tutor_title;
	}

	/**
	 * A primitive int, so it reads 0 when unset; the meaning of each type value is not defined
	 * here.
	 */
	private int tutor_type;

	public int getTutor_type() {
		return tutor_type;
	}

	public void setTutor_type(int tutor_type) {
		this.tutor_type = tutor_type;
	}

	public String getTutor_category_name() {
		return tutor_category_name;
	}

	public void setTutor_category_name(String tutor_category_name) {
		this.tutor_category_name = tutor_category_name;
	}

	public String getTutor_ages_item_name() {
		return tutor_ages_item_name;
	}

	public void setTutor_ages_item_name(String tutor_ages_item_name) {
		this.tutor_ages_item_name = tutor_ages_item_name;
	}

	/**
	 * The nested User is held by reference, so changes made to it elsewhere show through this
	 * listing.
	 */
	private User tutor_user;

	public User getTutor_user() {
		return tutor_user;
	}

	public void setTutor_user(User tutor_user) {
		this.tutor_user = tutor_user;
	}

	/**
	 * A long with no unit stated here; it reads 0 when unset.
	 */
	private long tutor_time;

	public long getTutor_time() {
		return tutor_time;
	}

	public void setTutor_time(long tutor_time) {
		this.tutor_time = tutor_time;
	}
}
