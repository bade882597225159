/*
 * Data holder for one group-buying product as shown to the user: pricing, stock counts, sale
 * window, images, rating, contact details and related items. Each field is set and read through
 * its own accessor, with no validation and no derived values. Prices and counts are kept as
 * Strings exactly as stored, times as primitive longs, and images and related products as Lists.
 * toString gives a partial debug dump.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class GrouponInfo extends BaseBean {

	private static final String TAG = "GrouponInfo";

	private String g_id; // 商品id
	private String g_sku; // 商品主键
	private String g_title; // 商品标题
	private String g_details; // 商品简介
	private String g_name; // 商品名称
	/**
	 * Prices are Strings, so any arithmetic or comparison needs parsing by the caller, and a null
	 * or non-numeric value passes through unchanged.
	 */
	private String g_price; // 商品价格
	private String g_original_price; // 商品原价
	/**
	 * Sold and total counts are Strings too; nothing here works out remaining stock from them.
	 */
	private String g_sold_num;// 商品已售数量,
	private String g_total_num;// 商品总量,
	/**
	 * Start, end and surplus times are primitive longs, so an unset value reads 0; g_surplus_time
	 * is stored on its own and is not derived from g_end_time here.
	 */
	private long g_start_time; // 商品上线时间
	private long g_end_time; // 商品下线时间
	private long g_surplus_time; // 剩余时间，毫秒为单位计算
	/**
	 * Kept as a String flag, so checks must compare the text "1" or "0", not numbers.
	 */
	private String g_is_return;// 商品是否允许退货 1不允许退货 0允许退货
	/**
	 * The setter stores the caller's list reference without copying it, so later changes to that
	 * list show through this object; the field stays null until set.
	 */
	private List<GrouponImage> g_images; // 商品图片
	private String g_image; // 默认图片
	private float g_score;// 荟分
	private int g_comment_num;// 评论
	/**
	 * An int flag that reads 0 when unset.
	 */
	private int g_fav;// 是否收藏
	private String g_phone; // 联系商家的号码
	/**
	 * Unlike the int limit in Goods, the limit here is a String.
	 */
	private String g_limit_num; // 限购数量
	private String g_cash_on; // 货到付款
	private String g_details_new;// 商品详细介绍
	private List<RelatedProducts> g_related_products;// 相关推荐
	private String g_status;// 商品实时状态
	private String g_cate_type;// 商品品类
	private String type; // 商品类型
	private String g_sale_type;// 商品售卖类型

	/**
	 * A primitive int with no constants for its values in this class; reads 0 when unset.
	 */
	private int g_start_status;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getG_sale_type() {
		return g_sale_type;
	}

	public void setG_sale_type(String g_sale_type) {
		this.g_sale_type = g_sale_type;
	}

	public String getG_status() {
		return g_status;
	}

	public void setG_status(String g_status) {
		this.g_status = g_status;
	}

	public String getG_cash_on() {
		return g_cash_on;
	}

	public void setG_cash_on(String g_cash_on) {
		this.g_cash_on = g_cash_on;
	}

	public String getG_details_new() {
		return g_details_new;
	}

	public void setG_details_new(String g_details_new) {
		this.g_details_new = g_details_new;
	}

	public List<RelatedProducts> getG_related_products() {
		return g_related_products;
	}

	public void setG_related_products(
			List<RelatedProducts> g_related_products) {
		// Like setG_images, this keeps the caller's list itself rather than a copy.
		this.g_related_products = g_related_products;
	}

	public String getG_total_num() {
		return g_total_num;
	}

	public void setG_total_num(String g_total_num) {
		this.g_total_num = g_total_num;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getG_sku() {
		return g_sku;
	}

	public void setG_sku(String g_sku) {
		this.g_sku = g_sku;
	}

	public String getG_title() {
		return g_title;
	}

	public void setG_title(String g_title) {
		this.g_title = g_title;
	}

	public String getG_details() {
		return g_details;
	}

	public void setG_details(String g_details) {
		this.g_details = g_details;
	}

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	public String getG_price() {
		return g_price;
	}

	public void setG_price(String g_price) {
		this.g_price = g_price;
	}

	public String getG_original_price() {
		return g_original_price;
	}

	public void setG_original_price(String g_original_price) {
		this.g_original_price = g_original_price;
	}

	public String getG_sold_num() {
		return g_sold_num;
	}

	public void setG_sold_num(String g_sold_num) {
		this.g_sold_num = g_sold_num;
	}

	public long getG_start_time() {
		return g_start_time;
	}

	public void setG_start_time(long g_start_time) {
		this.g_start_time = g_start_time;
	}

	public long getG_end_time() {
		return g_end_time;
	}

	public void setG_end_time(long g_end_time) {
		this.g_end_time = g_end_time;
	}

	public long getG_surplus_time() {
		return g_surplus_time;
	}

	public void setG_surplus_time(long g_surplus_time) {
		this.g_surplus_time = g_surplus_time;
	}

	public String getG_is_return() {
		return g_is_return;
	}

	public void setG_is_return(String g_is_return) {
		this.g_is_return = g_is_return;
	}

	public List<GrouponImage> getG_images() {
		return g_images;
	}

	public void setG_images(List<GrouponImage> g_images) {
		this.g_images = g_images;
	}

	public String getG_image() {
		return g_image;
	}

	public void setG_image(String g_image) {
		this.g_image = g_image;
	}

	public float getG_score() {
		return g_score;
	}

	public void setG_score(float g_score) {
		this.g_score = g_score;
	}

	public int getG_comment_num() {
		return g_comment_num;
	}

	public void setG_comment_num(int g_comment_num) {
		this.g_comment_num = g_comment_num;
	}

	public int getG_fav() {
		return g_fav;
	}

	public void setG_fav(int g_fav) {
		this.g_fav = g_fav;
	}

	public String getG_phone() {
		return g_phone;
	}

	public void setG_phone(String g_phone) {
		this.g_phone = g_phone;
	}

	public String getG_limit_num() {
		return g_limit_num;
	}

	public void setG_limit_num(String g_limit_num) {
		this.g_limit_num = g_limit_num;
	}

	public int getG_start_status() {
		return g_start_status;
	}

	public void setG_start_status(int g_start_status) {
		this.g_start_status = g_start_status;
	}

	public String getG_cate_type() {
		return g_cate_type;
	}

	public void setG_cate_type(String g_cate_type) {
		this.g_cate_type = g_cate_type;
	}

	@Override
	public String toString() {
		// Omits g_total_num and every field declared after g_images; g_images prints through
		// List.toString, which calls toString on each GrouponImage element.
		return "GrouponInfo [g_id=" + g_id + ", g_sku=" + g_sku + ", g_title="
				+ g_title + ", g_details=" + g_details + ", g_name=" + g_name
				+ ", g_price=" + g_price + ", g_original_price="
				+ g_original_price + ", g_sold_num=" + g_sold_num
				+ ", g_start_time=" + g_start_time + ", g_end_time="
				+ g_end_time + ", g_surplus_time=" + g_surplus_time
				+ ", g_is_return=" + g_is_return + ", g_images=" + g_images
				+ "]";
	}

}
