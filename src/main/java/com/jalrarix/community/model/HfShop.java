/*
 * Data holder for one merchant in a listing: identity, picture, rating, price level, address,
 * phone, coordinates, partner and member flags, tag, distance, district and category. Each field
 * has a matching getter and setter, with no validation or conversion. HfShopBaseInfo carries most
 * of the same fields but not s_tag, and the two types are unrelated, so neither can stand in for
 * the other.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class HfShop extends BaseBean {
	
	private String s_id; // 商家ID,
	private String s_pic; // 商家图片,
	private String s_name; // 商家名称,
	/**
	 * A float rating that reads 0.0 when unset; no range is enforced.
	 */
	private float s_grade; // 商家评分,
	private String s_averprice; // 商家平均价格,
	private String s_address; // 商家地址,
	private String s_tel;//商家电话
	/**
	 * Coordinates are Strings, so any distance calculation needs parsing; distance is stored as
	 * given and is not computed from these here.
	 */
	private String s_long; // 商家经度,
	private String s_lat; // 商家纬度,
	/**
	 * Both flags are ints that read 0 when unset; the setters accept any value.
	 */
	private int s_isunion; // 是否合作商家,
	private int u_ismember; // 是否是会员,
	private String s_tag;//商家标签

	private String distance; // 商家距离定位点的距离,
	private String s_district;

	

	private String s_category;

	public String getS_tag() {
		return s_tag;
	}

	public void setS_tag(String s_tag) {
		this.s_tag = s_tag;
	}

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

	public String getS_category() {
		return s_category;
	}

	public void setS_category(String s_category) {
		this.s_category = s_category;
	}

	
}
