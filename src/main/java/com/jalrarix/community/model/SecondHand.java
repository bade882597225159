package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * Second-hand post; type, sale and exchange flags are all coded strings as listed beside each
 * field.
 */
public class SecondHand extends BaseBean {

	private String c_near_info_id;
	private String sh_id;
	private String sh_type; // 1-我有 2-我要 3-我卖
	private String sh_title;
	private String sh_price;
	private List<ImageItem> sh_thumbs;
	private List<ImageItem> sh_images;

	/**
	 * The misspelt "categoty" is part of the field and accessor names, so renaming changes the
	 * keys that fill them.
	 */
	private String sh_categoty_id;
	private String sh_categoty_name;

	private String sh_new;
	private String sh_new_id;
	private User sh_user;
	/**
	 * Boxed Long, so an unset time is null.
	 */
	private Long sh_time;
	private String sh_desc;
	private String sh_contact_tel;
	private String is_faved; // 是否收藏此帖？(yes：是/ no:否)
    private String sh_is_sell; // 是否出售 0：不出售 1：出售;
    /**
     * Only meaningful when sh_is_sell is 0.
     */
    private String sh_can_exchange; // 自定义，为不出售区别是否能交换 1:可以交换 2：不可交换;
    private List<ImageItem> a_photos;

	/**
	 * @return the sh_can_exchange
	 */
	public String getSh_can_exchange() {
		return sh_can_exchange;
	}

	/**
	 * @param sh_can_exchange
	 *            the sh_can_exchange to set
	 */
	public void setSh_can_exchange(String sh_can_exchange) {
		this.sh_can_exchange = sh_can_exchange;
	}

	/**
	 * @return the sh_is_sell
	 */
	public String getSh_is_sell() {
		return sh_is_sell;
	}

	/**
	 * @param sh_is_sell
	 *            the sh_is_sell to set
	 */
	public void setSh_is_sell(String sh_is_sell) {
		this.sh_is_sell = sh_is_sell;
	}

	/**
	 * @return the c_near_info_id
	 */
	public String getC_near_info_id() {
		return c_near_info_id;
	}

	/**
	 * @param c_near_info_id
	 *            the c_near_info_id to set
	 */
	public void setC_near_info_id(String c_near_info_id) {
		this.c_near_info_id = c_near_info_id;
	}

	/**
	 * @return the sh_id
	 */
	public String getSh_id() {
		return sh_id;
	}

	/**
	 * @param sh_id
	 *            the sh_id to set
	 */
	public void setSh_id(String sh_id) {
		this.sh_id = sh_id;
	}

	/**
	 * @return the sh_type
	 */
	public String getSh_type() {
		return sh_type;
	}

	/**
	 * @param sh_type
	 *            the sh_type to set
	 */
	public void setSh_type(String sh_type) {
		this.sh_type = sh_type;
	}

	/**
	 * @return the sh_title
	 */
	public String getSh_title() {
		return sh_title;
	}

	/**
	 * @param sh_title
	 *            the sh_title to set
	 */
	public void setSh_title(String sh_title) {
		this.sh_title = sh_title;
	}

	/**
	 * @return the sh_price
	 */
	public String getSh_price() {
		return sh_price;
	}

	/**
	 * @param sh_price
	 *            the sh_price to set
	 */
	public void setSh_price(String sh_price) {
		this.sh_price = sh_price;
	}

	/**
	 * @return the sh_thumbs
	 */
	public List<ImageItem> getSh_thumbs() {
		return sh_thumbs;
	}

	/**
	 * @param sh_thumbs
	 *            the sh_thumbs to set
	 */
	public void setSh_thumbs(List<ImageItem> sh_thumbs) {
		this.sh_thumbs = sh_thumbs;
	}

	/**
	 * @return the sh_images
	 */
	public List<ImageItem> getSh_images() {
		return sh_images;
	}

	/**
	 * @param sh_images
	 *            the sh_images to set
	 */
	public void setSh_images(List<ImageItem> sh_images) {
		this.sh_images = sh_images;
	}

	/**
	 * @return the sh_categoty_id
	 */
	public String getSh_categoty_id() {
		return sh_categoty_id;
	}

	/**
	 * @param sh_categoty_id
	 *            the sh_categoty_id to set
	 */
	public void setSh_categoty_id(String sh_categoty_id) {
		this.sh_categoty_id = sh_categoty_id;
	}

	/**
	 * @return the sh_categoty_name
	 */
	public String getSh_categoty_name() {
		return sh_categoty_name;
	}

	/**
	 * @param sh_categoty_name
	 *            the sh_categoty_name to set
	 */
	public void setSh_categoty_name(String sh_categoty_name) {
		this.sh_categoty_name = sh_categoty_name;
	}

	public String getSh_new() {
		return sh_new;
	}

	public void setSh_new(String sh_new) {
		this.sh_new = sh_new;
	}

	/**
	 * @return the sh_user
	 */
	public User getSh_user() {
		return sh_user;
	}

	/**
	 * @param sh_user
	 *            the sh_user to set
	 */
	public void setSh_user(User sh_user) {
		this.sh_user = sh_user;
	}

	/**
	 * @return the sh_time
	 */
	public Long getSh_time() {
		return sh_time;
	}

	/**
	 * @param sh_time
	 *            the sh_time to set
	 */
	public void setSh_time(Long sh_time) {
		this.sh_time = sh_time;
	}

	/**
	 * @return the sh_desc
	 */
	public String getSh_desc() {
		return sh_desc;
	}

	/**
	 * @param sh_desc
	 *            the sh_desc to set
	 */
	public void setSh_desc(String sh_desc) {
		this.sh_desc = sh_desc;
	}

	/**
	 * @return the sh_contact_tel
	 */
	public String getSh_contact_tel() {
		return sh_contact_tel;
	}

	/**
	 * @param sh_contact_tel
	 *            the sh_contact_tel to set
	 */
	public void setSh_contact_tel(String sh_contact_tel) {
		this.sh_contact_tel = sh_contact_tel;
	}

	/**
	 * @return the is_faved
	 */
	public String getIs_faved() {
		return is_faved;
	}

	/**
	 * @param is_faved
	 *            the is_faved to set
	 */
	public void setIs_faved(String is_faved) {
		this.is_faved = is_faved;
	}

	/**
	 * The text leaves out sh_is_sell, sh_can_exchange, sh_new_id and a_photos.
	 */
	@Override
	public String toString() {
		return "SecondHand [c_near_info_id=" + c_near_info_id + ", sh_id="
				+ sh_id + ", sh_type=" + sh_type + ", sh_title=" + sh_title
				+ ", sh_price=" + sh_price + ", sh_thumbs=" + sh_thumbs
				+ ", sh_images=" + sh_images + ", sh_categoty_id="
				+ sh_categoty_id + ", sh_categoty_name=" + sh_categoty_name
				+ ", sh_new=" + sh_new + ", sh_user=" + sh_user + ", sh_time="
				+ sh_time + ", sh_desc=" + sh_desc + ", sh_contact_tel="
				+ sh_contact_tel + ", is_faved=" + is_faved + "]";
	}

	public List<ImageItem> getA_photos() {
		return a_photos;
	}

	public void setA_photos(List<ImageItem> a_photos) {
		this.a_photos = a_photos;
	}

	/**
	 * @return the sh_new_id
	 */
	public String getSh_new_id() {
		return sh_new_id;
	}

	/**
	 * @param sh_new_id the sh_new_id to set
	 */
	public void setSh_new_id(String sh_new_id) {
		this.sh_new_id = sh_new_id;
	}
	
	
}
