/*
 * Holds the basic facts of a shop: id, name, category, picture, grade, average price, address,
 * phone, intro and district. It also carries the current user's membership and favourite state,
 * coordinates, distance, discount, an event flag and two extra text fields. Accessors store and
 * return values as given. As a shared-preferences DTO, it reports two records as the same only by
 * shop id.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

public class ShopBaseInfo extends SharedPreferencesDTO<ShopBaseInfo> {

	private static final long serialVersionUID = 1L;

	private String s_id;
	private String s_name;
	private String s_category;
	private String s_pic;
	/**
	 * The grade and the int flags below are primitives, so they read 0 when never set and a 0
	 * cannot be told apart from a missing value.
	 */
	private float s_grade;
	private String s_averprice;
	private String s_address;
	private String s_tel;
	private String s_introd;
	private String s_district;
	private int s_isunion;
	private int u_ismember;
	private int u_isfaved;
	/**
	 * Longitude, latitude and distance are strings, so any numeric use needs parsing by the
	 * caller.
	 */
	private String s_long;
	private String s_lat;
	private String distance;
	private String discount;
	private int has_event;
	/**
	 * Membership details are a single string whose format is not checked here.
	 */
	private String memberid_info;
	
	private String ca_abstract;
	private String shop_url;

	public String getS_category() {
		return s_category;
	}

	public void setS_category(String s_category) {
		this.s_category = s_category;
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

	public String getS_district() {
		return s_district;
	}

	public void setS_district(String s_district) {
		this.s_district = s_district;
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

	/**
	 * Puts the argument's id on the left of the comparison, the reverse of Shop.isSame. A null id
	 * on o, or a null o, throws NullPointerException, while a null id on this object only yields
	 * false.
	 */
	@Override
	public boolean isSame(ShopBaseInfo o) {
		return o.getS_id().equals(getS_id());
	}

	

}
