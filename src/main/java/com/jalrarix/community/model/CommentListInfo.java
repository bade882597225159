/*
 * One comment entry: id, user name, date as a string, float grade, average price as a string,
 * content, and a nested ShopBaseInfo. Extending SharedPreferencesDTO typed to itself is what
 * requires the isSame override.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

public class CommentListInfo extends
		SharedPreferencesDTO<CommentListInfo> {
	private String cmt_id;
	private String u_name;
	private String cmt_dateline;
	/**
	 * s_grade defaults to 0 until set.
	 */
	private float s_grade;
	private String s_averprice;
	private String content;
	/**
	 * The shop object is stored and returned as given, with no copy.
	 */
	private ShopBaseInfo shop;
	public ShopBaseInfo getShop() {
		return shop;
	}
	public void setShop(ShopBaseInfo shop) {
		this.shop = shop;
	}
	public String getCmt_id() {
		return cmt_id;
	}
	public void setCmt_id(String cmt_id) {
		this.cmt_id = cmt_id;
	}
	public String getU_name() {
		return u_name;
	}
	public void setU_name(String u_name) {
		this.u_name = u_name;
	}
	public String getCmt_dateline() {
		return cmt_dateline;
	}
	public void setCmt_dateline(String cmt_dateline) {
		this.cmt_dateline = cmt_dateline;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Reports no match for any argument, so no two entries are ever treated as the same.
	 */
	@Override
	public boolean isSame(CommentListInfo o) {
		return false;
	}

}
