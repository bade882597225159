/*
 * Models a shop with its identity, name, thumbnail, location, category, area, price, score, phone
 * and intro. It also holds nested data: an owner user, a coupon, group-buy goods, recommended
 * goods and reviews. Every value is stored and returned as given through plain accessors, and
 * several yes/no flags are strings. For the shared-preferences DTO base, sameness comes only from
 * s_id through isSame. One extra boolean keeps whether a checkbox is shown for the item.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

import java.util.List;

/**
 * The type argument lets isSame take a Shop directly instead of Object.
 */
public class Shop extends SharedPreferencesDTO<Shop> {

	private static final String TAG = "Shop";
	private static final long serialVersionUID = -4616228196439421923L;
	private String s_id;
	private String s_name;
	private String s_thumb;
	/**
	 * Longitude and latitude are strings, so callers must parse them before any numeric use. An
	 * empty or malformed value is not rejected here.
	 */
	private String s_longitude;
	private String s_latitude;
	private String s_address;
	private String s_category;
	private String s_area;
	/**
	 * This field and the other has/fav fields are string flags; their accepted values are not
	 * defined in this class.
	 */
	private String s_fav;
	private String s_avgprice;
	private String s_has_coupon;
	private String s_intro;
	private List<String> s_images;
	/**
	 * The score is a primitive float, so it reads 0.0 when never set rather than null.
	 */
	private float s_score;
	private String s_tel;
	private String s_has_tuan;
	private String s_comment_num;
	private String s_card;
	private User s_user_mess;
	private Coupon s_coupon;
	/**
	 * The list fields stay null until a setter is called. Getters hand back the stored list
	 * itself, so changes made through it change this shop.
	 */
	private List<GrouponInfo> s_group_goods;
	private List<RecomGoodsBean> s_recom_goods;
	private String s_memcard_name;
	private String s_has_ticket;
	private String s_delivery;
	private String s_coupon_name;
	private List<Review> s_comments;
	

	public String getS_has_ticket() {
		return s_has_ticket;
	}

	public void setS_has_ticket(String s_has_ticket) {
		this.s_has_ticket = s_has_ticket;
	}

	public String getS_delivery() {
		return s_delivery;
	}

	public void setS_delivery(String s_delivery) {
		this.s_delivery = s_delivery;
	}

	public String getS_coupon_name() {
		return s_coupon_name;
	}

	public void setS_coupon_name(String s_coupon_name) {
		this.s_coupon_name = s_coupon_name;
	}

	public String getS_memcard_name() {
		return s_memcard_name;
	}

	public void setS_memcard_name(String s_memcard_name) {
		this.s_memcard_name = s_memcard_name;
	}

	public String getS_card() {
		return s_card;
	}

	public void setS_card(String s_card) {
		this.s_card = s_card;
	}

	public User getS_user_mess() {
		return s_user_mess;
	}

	public void setS_user_mess(User s_user_mess) {
		this.s_user_mess = s_user_mess;
	}

	public List<GrouponInfo> getS_group_goods() {
		return s_group_goods;
	}

	public void setS_group_goods(List<GrouponInfo> s_group_goods) {
		this.s_group_goods = s_group_goods;
	}

	public List<RecomGoodsBean> getS_recom_goods() {
		return s_recom_goods;
	}

	public void setS_recom_goods(List<RecomGoodsBean> s_recom_goods) {
		this.s_recom_goods = s_recom_goods;
	}

	public String getS_has_tuan() {
		return s_has_tuan;
	}

	public void setS_has_tuan(String s_has_tuan) {
		this.s_has_tuan = s_has_tuan;
	}

	public String getS_avgprice() {
		return s_avgprice;
	}

	public void setS_avgprice(String s_avgprice) {
		this.s_avgprice = s_avgprice;
	}

	public float getS_score() {
		return s_score;
	}

	public void setS_score(float s_score) {
		this.s_score = s_score;
	}

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public String getS_thumb() {
		return s_thumb;
	}

	public void setS_thumb(String s_thumb) {
		this.s_thumb = s_thumb;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public String getS_longitude() {
		return s_longitude;
	}

	public void setS_longitude(String s_longitude) {
		this.s_longitude = s_longitude;
	}

	public String getS_latitude() {
		return s_latitude;
	}

	public void setS_latitude(String s_latitude) {
		this.s_latitude = s_latitude;
	}

	public String getS_category() {
		return s_category;
	}

	public void setS_category(String s_category) {
		this.s_category = s_category;
	}

	public String getS_address() {
		return s_address;
	}

	public void setS_address(String s_address) {
		this.s_address = s_address;
	}

	/**
	 * Two shops match when their ids are equal by String.equals. A null id on the argument gives
	 * false, while a null s_id on this shop or a null argument throws NullPointerException. For
	 * example, ids "12" and "12" match even if every other field differs.
	 */
	@Override
	public boolean isSame(Shop o) {
		return s_id.equals(o.getS_id());
	}

	public List<String> getS_images() {
		return s_images;
	}

	public void setS_images(List<String> s_images) {
		this.s_images = s_images;
	}

	public String getS_tel() {
		return s_tel;
	}

	public void setS_tel(String s_tel) {
		this.s_tel = s_tel;
	}

	public String getS_intro() {
		return s_intro;
	}

	public void setS_intro(String s_intro) {
		this.s_intro = s_intro;
	}

	public String getS_has_coupon() {
		return s_has_coupon;
	}

	public void setS_has_coupon(String s_has_coupon) {
		this.s_has_coupon = s_has_coupon;
	}

	public String getS_fav() {
		return s_fav;
	}

	public void setS_fav(String s_fav) {
		this.s_fav = s_fav;
	}

	/**
	 * Holds UI selection state on the model. It defaults to false and plays no part in isSame.
	 */
	private boolean isCheckBoxShow = false;

	public boolean isCheckBoxShow() {
		return isCheckBoxShow;
	}

	public void setCheckBoxShow(boolean isCheckBoxShow) {
		this.isCheckBoxShow = isCheckBoxShow;
	}

	public Coupon getS_coupon() {
		return s_coupon;
	}

	public void setS_coupon(Coupon s_coupon) {
		this.s_coupon = s_coupon;
	}

	public String getS_area() {
		return s_area;
	}

	public void setS_area(String s_area) {
		this.s_area = s_area;
	}

	public String getS_comment_num() {
		return s_comment_num;
	}

	public void setS_comment_num(String s_comment_num) {
		this.s_comment_num = s_comment_num;
	}

	public List<Review> getS_comments() {
		return s_comments;
	}

	public void setS_comments(List<Review> s_comments) {
		this.s_comments = s_comments;
	}
}
