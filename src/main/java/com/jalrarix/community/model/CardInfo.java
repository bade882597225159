/*
 * Holds one card record as fourteen fields, all text except the two ints enjoy_when_show and
 * s_isunion. It plugs into SharedPreferencesDTO through the isSame override. s_long, s_lat and
 * distance are held as text, so any arithmetic on them needs parsing first.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

public class CardInfo extends SharedPreferencesDTO<CardInfo> {
	private String s_id;
	private String ca_pic;
	private String ca_shop;
	private String ca_discount;
	private String ca_abstract;
	private String ca_des;
	/**
	 * An int, unlike the text-valued u_ismember, so it reads as 0 when never set.
	 */
	private int enjoy_when_show;
	private String member_sum;
	private String u_ismember;
	private String s_long;
	private String s_lat;
	private String distance;
	private int s_isunion;
	private String memberid_info;

	/**
	 * Leaves every text field null and both ints 0; values arrive later through the setters.
	 */
	public CardInfo() {
		super();

	}

	/**
	 * Copies all fourteen values in parameter order with no checks, so a swapped pair of
	 * same-typed arguments, such as two text fields, compiles and is stored as given.
	 */
	public CardInfo(String s_id, String ca_pic, String ca_shop,
			String ca_discount, String ca_abstract, String ca_des,
			int enjoy_when_show, String member_sum, String u_ismember,
			String s_long, String s_lat, String distance, int s_isunion,
			String memberid_info) {
		super();
		this.s_id = s_id;
		this.ca_pic = ca_pic;
		this.ca_shop = ca_shop;
		this.ca_discount = ca_discount;
		this.ca_abstract = ca_abstract;
		this.ca_des = ca_des;
		this.enjoy_when_show = enjoy_when_show;
		this.member_sum = member_sum;
		this.u_ismember = u_ismember;
		this.s_long = s_long;
		this.s_lat = s_lat;
		this.distance = distance;
		this.s_isunion = s_isunion;
		this.memberid_info = memberid_info;
	}

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public String getCa_pic() {
		return ca_pic;
	}

	public void setCa_pic(String ca_pic) {
		this.ca_pic = ca_pic;
	}

	public String getCa_shop() {
		return ca_shop;
	}

	public void setCa_shop(String ca_shop) {
		this.ca_shop = ca_shop;
	}

	public String getCa_discount() {
		return ca_discount;
	}

	public void setCa_discount(String ca_discount) {
		this.ca_discount = ca_discount;
	}

	public String getCa_abstract() {
		return ca_abstract;
	}

	public void setCa_abstract(String ca_abstract) {
		this.ca_abstract = ca_abstract;
	}

	public int getEnjoy_when_show() {
		return enjoy_when_show;
	}

	public void setEnjoy_when_show(int enjoy_when_show) {
		this.enjoy_when_show = enjoy_when_show;
	}

	public String getCa_des() {
		return ca_des;
	}

	public void setCa_des(String ca_des) {
		this.ca_des = ca_des;
	}

	public String getMember_sum() {
		return member_sum;
	}

	public void setMember_sum(String member_sum) {
		this.member_sum = member_sum;
	}

	public String getU_ismember() {
		return u_ismember;
	}

	public void setU_ismember(String u_ismember) {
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

	public int getS_isunion() {
		return s_isunion;
	}

	public void setS_isunion(int s_isunion) {
		this.s_isunion = s_isunion;
	}

	public String getMemberid_info() {
		return memberid_info;
	}

	public void setMemberid_info(String memberid_info) {
		this.memberid_info = memberid_info;
	}

	/**
	 * Returns false for every argument, the same object included.
	 */
	@Override
	public boolean isSame(CardInfo o) {

		return false;
	}

	
}
