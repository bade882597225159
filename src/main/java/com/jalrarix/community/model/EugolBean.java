/*
 * Discount activity data, per the field comments. It holds display text, several price strings,
 * start and end times as longs, terms, comment count and list, an image list, a fav int, a url,
 * discount, service, type name and a goods id. Only the image list is created lazily. getImages
 * and addImage therefore always work on a non-null list, while getE_comments can return null.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class EugolBean extends BaseBean {

	private String e_id; // 优惠活动id
	private String e_img; // 优惠活动图片
	private String e_name; // 优惠活动的名称
	/**
	 * The price fields are stored as text exactly as given; nothing here parses or compares them.
	 */
	private String e_price; // 市场价
	private String e_original_price; // 市场价优惠价
	private String e_c_id;
	private String e_describe; // 优惠活动描述
	/**
	 * Both times are longs that default to 0 until set; their unit is not fixed here.
	 */
	private long e_starttime; // 优惠活动的开始时间
	private long e_endtime; // 优惠活动的结束时间

	private String e_clause; // 优惠活动条款

	private String e_comment_num; // 评论人数

	/**
	 * Unlike images, this list is not created on demand, so getE_comments returns null until
	 * setE_comments runs.
	 */
	private List<Review> e_comments;
	private List<ImageItem> images;

	/**
	 * An int that defaults to 0; this class defines no meaning for its values.
	 */
	private int e_fav;

	private String e_url; // url

	private String e_discount;// 折扣

	private String e_service;// 服务设施

	private String e_other_price;// 市场价

	private String e_type_name; // 优惠类型

	private String e_g_id; // 商品ID

	public String getE_g_id() {
		return e_g_id;
	}

	public void setE_g_id(String e_g_id) {
		this.e_g_id = e_g_id;
	}

	public String getE_type_name() {
		return e_type_name;
	}

	public void setE_type_name(String e_type_name) {
		this.e_type_name = e_type_name;
	}

	public String getE_other_price() {
		return e_other_price;
	}

	public void setE_other_price(String e_other_price) {
		this.e_other_price = e_other_price;
	}

	public String getE_discount() {
		return e_discount;
	}

	public void setE_discount(String e_discount) {
		this.e_discount = e_discount;
	}

	public String getE_service() {
		return e_service;
	}

	public void setE_service(String e_service) {
		this.e_service = e_service;
	}

	public int getE_fav() {
		return e_fav;
	}

	public void setE_fav(int e_fav) {
		this.e_fav = e_fav;
	}

	public String getE_url() {
		return e_url;
	}

	public void setE_url(String e_url) {
		this.e_url = e_url;
	}

	public String getE_id() {
		return e_id;
	}

	public void setE_id(String e_id) {
		this.e_id = e_id;
	}

	public String getE_img() {
		return e_img;
	}

	public void setE_img(String e_img) {
		this.e_img = e_img;
	}

	public String getE_name() {
		return e_name;
	}

	public void setE_name(String e_name) {
		this.e_name = e_name;
	}

	public String getE_price() {
		return e_price;
	}

	public void setE_price(String e_price) {
		this.e_price = e_price;
	}

	public String getE_original_price() {
		return e_original_price;
	}

	public void setE_original_price(String e_original_price) {
		this.e_original_price = e_original_price;
	}

	public String getE_c_id() {
		return e_c_id;
	}

	public void setE_c_id(String e_c_id) {
		this.e_c_id = e_c_id;
	}

	public String getE_describe() {
		return e_describe;
	}

	public void setE_describe(String e_describe) {
		this.e_describe = e_describe;
	}

	public long getE_starttime() {
		return e_starttime;
	}

	public void setE_starttime(long e_starttime) {
		this.e_starttime = e_starttime;
	}

	public long getE_endtime() {
		return e_endtime;
	}

	public void setE_endtime(long e_endtime) {
		this.e_endtime = e_endtime;
	}

	public String getE_clause() {
		return e_clause;
	}

	public void setE_clause(String e_clause) {
		this.e_clause = e_clause;
	}

	public String getE_comment_num() {
		return e_comment_num;
	}

	public void setE_comment_num(String e_comment_num) {
		this.e_comment_num = e_comment_num;
	}

	public List<Review> getE_comments() {
		return e_comments;
	}

	public void setE_comments(List<Review> e_comments) {
		this.e_comments = e_comments;
	}

	public List<ImageItem> getImages() {
		// The first call on an unset list creates an empty one and keeps it. Items a caller adds
		// to the returned list therefore stay on the bean. Example: on a fresh bean,
		// getImages().add(x) leaves images with one item.
		if (images == null) {
			images = new ArrayList<ImageItem>();
		}
		return images;
	}

	public void setImages(List<ImageItem> imageItems) {
		// The caller's list is stored itself, so later changes the caller makes show up here.
		// Passing null resets the field, and the next getImages or addImage creates a new empty
		// list.
		this.images = imageItems;
	}

	public void addImage(ImageItem imageItem) {
		// Same lazy creation as getImages, so addImage works on a fresh bean. Null and duplicate
		// items are appended as given.
		if (images == null) {
			images = new ArrayList<ImageItem>();
		}
		this.images.add(imageItem);
	}

}
