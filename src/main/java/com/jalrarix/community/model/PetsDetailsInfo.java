/*
 * Carries the full detail of one pet post. It shares the ids, type, title, thumbnails, poster and
 * time fields, by the same names, with the list form in PetsInfo. On top of those it adds
 * description, breed, age, gender, habit, contact phone, a favourite flag and a list of full
 * images. Every field is private with a plain getter and setter and no checks, so values pass
 * through exactly as set. serialVersionUID is fixed at 1L, so Java serialization accepts older
 * streams as long as the field changes stay compatible.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class PetsDetailsInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String c_near_info_id;
	private String pet_id;
	/**
	 * pet_type is a primitive int, so a post whose type was never set reads as 0 rather than null.
	 */
	private int pet_type;
	private String pet_title;
	private String pet_desc;
	private String pet_breed; // 品种
	private String pet_age;
	private String pet_gender; // 性别
	private String pet_habit; // 习性
	private User pet_user;
	/**
	 * pet_time is a bare long with no unit stated here, and it reads as 0 when never set.
	 */
	private long pet_time;
	/**
	 * Thumbnails and full images are kept in separate lists and nothing here keeps them in step;
	 * either list is null until its setter is called.
	 */
	private List<ImageItem> pet_thumbs;
	private List<ImageItem> pet_images; // 宠物全部照片
	private String pet_contact_tel; // 联系电话
	/**
	 * Compare is_faved as a string; it is null until set, and null counts as neither of the two
	 * flag values.
	 */
	private String is_faved; // 是否收藏帖子？(yes：是/ no:否)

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

	public String getPet_desc() {
		return pet_desc;
	}

	public void setPet_desc(String pet_desc) {
		this.pet_desc = pet_desc;
	}

	public String getPet_breed() {
		return pet_breed;
	}

	public void setPet_breed(String pet_breed) {
		this.pet_breed = pet_breed;
	}

	public String getPet_age() {
		return pet_age;
	}

	public void setPet_age(String pet_age) {
		this.pet_age = pet_age;
	}

	public String getPet_gender() {
		return pet_gender;
	}

	public void setPet_gender(String pet_gender) {
		this.pet_gender = pet_gender;
	}

	public String getPet_habit() {
		return pet_habit;
	}

	public void setPet_habit(String pet_habit) {
		this.pet_habit = pet_habit;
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

	public List<ImageItem> getPet_thumbs() {
		return pet_thumbs;
	}

	public void setPet_thumbs(List<ImageItem> pet_thumbs) {
		this.pet_thumbs = pet_thumbs;
	}

	public List<ImageItem> getPet_images() {
		return pet_images;
	}

	public void setPet_images(List<ImageItem> pet_images) {
		this.pet_images = pet_images;
	}

	public String getPet_contact_tel() {
		return pet_contact_tel;
	}

	public void setPet_contact_tel(String pet_contact_tel) {
		this.pet_contact_tel = pet_contact_tel;
	}

	public String getIs_faved() {
		return is_faved;
	}

	public void setIs_faved(String is_faved) {
		this.is_faved = is_faved;
	}

}
