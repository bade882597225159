/*
 * Plain data holder for a circle, as the field comments call it. It keeps identity and display
 * text, counts as strings, a creation time as a long, a member list, and two membership and news
 * flags. Accessors only read and write the fields, with no checks or conversion.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class Circle extends BaseBean{
	private static final long serialVersionUID = -6568784106774819199L;
	private String c_id;//圈子id
	private String c_img;//圈子图片或头像
	private String c_name;//圈子名字
	/**
	 * Member and unread counts are strings, so callers must parse them; null or non-numeric text
	 * passes through unchanged.
	 */
	private String c_member_num;//圈子人数
	private String c_intro;//圈子简介
	private String c_news_num;//未读消息数
	private long c_addtime;//创建时间
	/**
	 * The setter stores the caller's list object itself with no copy, and the getter returns null
	 * until it is set.
	 */
	private List<CircleHave> c_members;//圈子成员
	/**
	 * Membership is a string while c_news is a boolean, so unset values read as null and false.
	 */
	private String c_is_member;//是否是圈子成员
	private boolean c_news;//是否有新消息
	public String getC_id() {
		return c_id;
	}
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getC_img() {
		return c_img;
	}
	public void setC_img(String c_img) {
		this.c_img = c_img;
	}
	public String getC_name() {
		return c_name;
	}
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
	public String getC_member_num() {
		return c_member_num;
	}
	public void setC_member_num(String c_member_num) {
		this.c_member_num = c_member_num;
	}
	public String getC_intro() {
		return c_intro;
	}
	public void setC_intro(String c_intro) {
		this.c_intro = c_intro;
	}
	public String getC_news_num() {
		return c_news_num;
	}
	public void setC_news_num(String c_news_num) {
		this.c_news_num = c_news_num;
	}
	public long getC_addtime() {
		return c_addtime;
	}
	public void setC_addtime(long c_addtime) {
		this.c_addtime = c_addtime;
	}
	public List<CircleHave> getC_members() {
		return c_members;
	}
	public void setC_members(List<CircleHave> c_members) {
		this.c_members = c_members;
	}
	public String getC_is_member() {
		return c_is_member;
	}
	public void setC_is_member(String c_is_member) {
		this.c_is_member = c_is_member;
	}
	public boolean isC_news() {
		return c_news;
	}
	public void setC_news(boolean c_news) {
		this.c_news = c_news;
	}
	
	
}
