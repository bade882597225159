/*
 * Data holder for the detailed view of one merchant: the listing fields plus an introduction,
 * favourite flag, membership card text, web page, discount, event flag and member information.
 * Access is through plain getters and setters, with no validation and no derived values. It
 * implements Serializable directly instead of extending BaseBean, and it is neither a subtype nor
 * a supertype of HfShop.
 */
package com.jalrarix.community.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields changes that id, and older serialized copies then fail to deserialize with
 * InvalidClassException.
 */
public class HfShopBaseInfo implements Serializable {
	
	private String s_id; // 商家ID,
	private String s_pic; // 商家图片,
	private String s_name; // 商家名称,
	/**
	 * A float rating that reads 0.0 when unset.
	 */
	private float s_grade; // 商家评分,
	private String s_averprice; // 商家平均价格,
	private String s_address; // 商家地址,
	private String s_tel;//商家电话
	private String s_introd;//商家简介
	private int s_isunion; // 是否合作商家,
	private int u_ismember; // 是否是会员,
	/**
	 * Like s_isunion and u_ismember, this is an int flag that reads 0 when unset.
	 */
	private int u_isfaved; // 是否收藏
	private String s_long; // 商家经度,
	private String s_lat; // 商家纬度,
	private String distance; // 商家距离定位点的距离,
	private String s_district;

	private String ca_abstract; // 会员卡描述

	/**
	 * Stored as given; nothing here checks that it is a well-formed URL.
	 */
	private String shop_url; // 商家web主页

	private String s_category;

	/**
	 * The discount is free text, not a number, so the caller shows or parses it as stored.
	 */
	private String discount;

	/**
	 * An int flag that reads 0 when unset; this class defines no constants for its values.
	 */
	private int has_event;
	
	private String memberid_info;//会员信息

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public String getS_pic() {
		return s_pic;
	}

	public void setS_pic(String s_pic) {
		this.s_pic = s_pic;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public float getS_grade() {
		return s_grade;
	}

	public void setS_grade(float s_grade) {
		this.s_grade = s_grade;
	}

	public String getS_averprice() {
		return s_averprice;
	}

	public void setS_averprice(String s_averprice) {
		this.s_averprice = s_averprice;
	}

	public String getS_address() {
		return s_address;
	}

	public void setS_address(String s_address) {
		this.s_address = s_address;
	}

	public String getS_tel() {
		return s_tel;
	}

	public void setS_tel(String s_tel) {
		this.s_tel = s_tel;
	}

	public String getS_introd() {
		return s_introd;
	}

	public void setS_introd(String s_introd) {
		this.s_introd = s_introd;
	}

	public int getS_isunion() {
		return s_isunion;
	}

	public void setS_isunion(int s_isunion) {
		this.s_isunion = s_isunion;
	}

	public int getU_ismember() {
		return u_ismember;
	}

	public void setU_ismember(int u_ismember) {
		this.u_ismember = u_ismember;
	}

	public int getU_isfaved() {
		return u_isfaved;
	}

	public void setU_isfaved(int u_isfaved) {
		this.u_isfaved = u_isfaved;
	}

	public String getS_long() {
		return s_long;
	}

	public void setS_long(String s_long) {
		this.s_long = s_long;
	}

	public String getS_lat() {
		return s_lat;
	}

	public void setS_lat(String s_lat) {
		this.s_lat = s_lat;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getS_district() {
		return s_district;
	}

	public void setS_district(String s_district) {
		this.s_district = s_district;
	}

	public String getCa_abstract() {
		return ca_abstract;
	}

	public void setCa_abstract(String ca_abstract) {
		this.ca_abstract = ca_abstract;
	}

	public String getShop_url() {
		return shop_url;
	}

	public void setShop_url(String shop_url) {
		this.shop_url = shop_url;
	}

	public String getS_category() {
		return s_category;
	}

	public void setS_category(String s_category) {
		this.s_category = s_category;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getHas_event() {
		return has_event;
	}

	public void setHas_event(int has_event) {
		this.has_event = has_event;
	}

	public String getMemberid_info() {
		return memberid_info;
	}

	public void setMemberid_info(String memberid_info) {
		this.memberid_info = memberid_info;
	}
	
}
