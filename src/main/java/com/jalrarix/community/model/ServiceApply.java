/*
 * Records one service request. It holds the requester's phone, door, name and content, plus photos
 * in three forms: string lists for normal and big photos, and a list of ImageItem objects. It also
 * holds the category id and name, a state code, publish and update times, and the handling result.
 * Every field is a plain value with a getter and setter. Only a_type has an explicit default, and
 * toString prints every field.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class ServiceApply extends BaseBean {
	private String a_id;
	/**
	 * The explicit 0 matches the int default, and no other value is assigned in this class.
	 */
	private int  a_type=0;
	private String a_phone;
	private String a_door;
	private String a_name;
	private String a_content;
	/**
	 * The three photo lists are kept apart and nothing here keeps them in step: a_photos and
	 * a_big_photos hold strings, while imageItems holds ImageItem objects.
	 */
	private List<String> a_photos;
	private List<ImageItem> imageItems;
	private List<String> a_big_photos;
	/**
	 * 服务分类ID
	 */
	private String a_category_id;
	/**
	 * 服务状态,0:未处理，1:处理中，2：已解决，3：已拒绝，4：重复，5：无效
	 */
	private String a_state;
	/**
	 * 申请提交时间
	 */

	private Long a_publish_time;
	/**
	 * 小区服务工单处理结果
	 */
	private String a_deal_desc;
	/**
	 * 上次更新工单状态时间
	 */

	private Long a_update_time;
	/**
	 * 服务分类名称
	 */
	private String a_category;
	
	
	
	public String getA_id() {
		return a_id;
	}
	public void setA_id(String a_id) {
		this.a_id = a_id;
	}
	public List<String> getA_big_photos() {
		return a_big_photos;
	}
	public void setA_big_photos(List<String> a_big_photos) {
		this.a_big_photos = a_big_photos;
	}
	/**
	 * Returns 0 for a request whose type was never set.
	 */
	public int getA_type() {
		return a_type;
	}
	public void setA_type(int a_type) {
		this.a_type = a_type;
	}
	
	public String getA_phone() {
		return a_phone;
	}
	public void setA_phone(String a_phone) {
		this.a_phone = a_phone;
	}
	public String getA_door() {
		return a_door;
	}
	public void setA_door(String a_door) {
		this.a_door = a_door;
	}
	public String getA_name() {
		return a_name;
	}
	public void setA_name(String a_name) {
		this.a_name = a_name;
	}
	public String getA_content() {
		return a_content;
	}
	public void setA_content(String a_content) {
		this.a_content = a_content;
	}
	public List<String> getA_photos() {
		return a_photos;
	}
	public void setA_photos(List<String> a_photos) {
		this.a_photos = a_photos;
	}
	public String getA_category_id() {
		return a_category_id;
	}
	public void setA_category_id(String a_category_id) {
		this.a_category_id = a_category_id;
	}
	/**
	 * The state is held as a string, so compare it with string literals such as "0" rather than
	 * ints.
	 */
	public String getA_state() {
		return a_state;
	}
	public void setA_state(String a_state) {
		this.a_state = a_state;
	}
	/**
	 * The times are boxed Long, so an unset value is null, and unboxing it into a long throws
	 * NullPointerException.
	 */
	public Long getA_publish_time() {
		return a_publish_time;
	}
	public void setA_publish_time(Long a_publish_time) {
		this.a_publish_time = a_publish_time;
	}
	public String getA_deal_desc() {
		return a_deal_desc;
	}
	public void setA_deal_desc(String a_deal_desc) {
		this.a_deal_desc = a_deal_desc;
	}
	public Long getA_update_time() {
		return a_update_time;
	}
	public void setA_update_time(Long a_update_time) {
		this.a_update_time = a_update_time;
	}
	public String getA_category() {
		return a_category;
	}
	public void setA_category(String a_category) {
		this.a_category = a_category;
	}
	public List<ImageItem> getImageItems() {
		return imageItems;
	}
	public void setImageItems(List<ImageItem> imageItems) {
		this.imageItems = imageItems;
	}
	/**
	 * Builds the text by concatenation, so each list prints through its own toString, and null
	 * fields print as "null".
	 */
	@Override
	public String toString() {
		return "ServiceApply [a_id=" + a_id + ", a_type=" + a_type
				+ ", a_phone=" + a_phone + ", a_door=" + a_door + ", a_name="
				+ a_name + ", a_content=" + a_content + ", a_photos="
				+ a_photos + ", a_big_photos=" + a_big_photos
				+ ", a_category_id=" + a_category_id + ", a_state=" + a_state
				+ ", a_publish_time=" + a_publish_time + ", a_deal_desc="
				+ a_deal_desc + ", a_update_time=" + a_update_time
				+ ", a_category=" + a_category + ", imageItems=" + imageItems
				+ "]";
	}
	
	
	

}
