/*
 * Data holder for one item of the points-exchange catalogue, filled through setters and read back
 * through getters without validation. Beyond plain access, getDesc builds a short summary from
 * g_desc, and toString gives a one-line debug dump.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class Goods extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String g_id; // 商品ID,
	private String g_thumb; // 商品缩略图,
	private String g_name; // 商品名称,
	private String g_desc; // 商品简述,
	private String g_type; // 商品类型
	private int g_remain_num; // 剩余数量,
	private int g_score_cost; // 兑换花费积分,
	private String g_exchange_desc; // 兑换说明,
	/**
	 * An int, so an unset limit reads 0; this class does not check it against g_remain_num or any
	 * ordered quantity.
	 */
	private int g_limit_num;// 限购数量
	private String g_desc_detail;// 商品详情
	
	private String g_shipping_method;// 运送方式
	

	public String getG_type() {
		return g_type;
	}

	public void setG_type(String g_type) {
		this.g_type = g_type;
	}

	public String getG_desc_detail() {
		return g_desc_detail;
	}

	public void setG_desc_detail(String g_desc_detail) {
		this.g_desc_detail = g_desc_detail;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getG_thumb() {
		return g_thumb;
	}

	public void setG_thumb(String g_thumb) {
		this.g_thumb = g_thumb;
	}

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	public String getG_desc() {
		return g_desc;
	}

	public void setG_desc(String g_desc) {
		this.g_desc = g_desc;
	}

	public String getG_exchange_desc() {
		return g_exchange_desc;
	}

	public void setG_exchange_desc(String g_exchange_desc) {
		this.g_exchange_desc = g_exchange_desc;
	}

	public int getG_remain_num() {
		return g_remain_num;
	}

	public void setG_remain_num(int g_remain_num) {
		this.g_remain_num = g_remain_num;
	}

	public int getG_score_cost() {
		return g_score_cost;
	}

	public void setG_score_cost(int g_score_cost) {
		this.g_score_cost = g_score_cost;
	}

	public int getG_limit_num() {
		return g_limit_num;
	}

	public void setG_limit_num(int g_limit_num) {
		this.g_limit_num = g_limit_num;
	}

	@Override
	public String toString() {
		// Lists most fields but leaves out g_type and g_desc_detail; a null String prints as the
		// text null.
		return "Goods [g_id=" + g_id + ", g_thumb=" + g_thumb + ", g_name="
				+ g_name + ", g_desc=" + g_desc + ", g_remain_num="
				+ g_remain_num + ", g_score_cost=" + g_score_cost
				+ ", g_exchange_desc=" + g_exchange_desc + ", g_limit_num="
				+ g_limit_num + ", g_shipping_method=" + g_shipping_method
				+ "]";
	}

	public String getG_shipping_method() {
		return g_shipping_method;
	}

	public void setG_shipping_method(String g_shipping_method) {
		this.g_shipping_method = g_shipping_method;
	}
	/**
	 * 获取商品概要描述
	 */
	public	String getDesc(){
		// Returns the part of g_desc before the earliest ASCII comma, exclamation mark or full
		// stop, all of g_desc when none occurs, and an empty string when g_desc is null;
		// full-width punctuation is not matched.
		String desc="";
		if(g_desc!=null){
			int d1 = g_desc.indexOf(",");
			int d2 = g_desc.indexOf("!");
			int d3 = g_desc.indexOf(".");
			int[] temp={d1,d2,d3};
			// Sorting moves every -1 (mark absent) to the front, so the first non-negative slot is
			// the nearest mark: "Fresh tea, 500g. Buy now!" gives 9, 24 and 15, which sort to
			// [9,15,24], and temp[0] yields "Fresh tea"; "Hello!" sorts to [-1,-1,5], and temp[2]
			// yields "Hello".
			java.util.Arrays.sort(temp);
			if(-1!=temp[0]){
				// A mark at index 0 gives an empty summary.
				desc=g_desc.substring(0,temp[0]);
			}else if(-1!=temp[1]){
				desc=g_desc.substring(0,temp[1]);
			}else if(-1!=temp[2]){
				desc=g_desc.substring(0,temp[2]);
			}else{
				desc=g_desc;
			}
		}
		return desc;
	}
}
