/*
 * Data holder for one group-buying order: the product details taken at ordering time, quantity and
 * total, buyer and delivery contacts, address parts, timestamps and payment method. Each field is
 * written and read through its own accessor with no validation. No value is derived from another,
 * so o_total_price is not computed here from o_g_price and o_num. The fixed serialVersionUID keeps
 * one stream id across compatible field changes.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class GrouponOrder extends BaseBean {


	public static final String TAG = "GrouponOrder";

	private static final long serialVersionUID = -5454498154601030384L;
	private String o_g_id; // 商品ID
	private String o_g_sku; // 商品主键
	/**
	 * The quantity is a String like the prices, so callers must parse it before doing arithmetic.
	 */
	private String o_num; // 商品购买数量

	private String o_total_price; // 总价
	private String o_phone; // 手机
	private String o_delivery_id; // 物流配送单号
	private String o_id; // 订单号
	private String o_sku; // 订单主键
	/**
	 * A boxed Long, unlike the other fields: it reads null until set, and unboxing it into a long
	 * at that point throws NullPointerException.
	 */
	private Long o_overbooking_time;// 下单后20自动取消
	private String o_g_title;
	private String o_g_detials;
	private String o_province;// 省
	private String o_city;// 市
	private String o_district;// 区域
	private String o_g_price;// 订单下单时商品单价,
	/**
	 * Submit and pay times are Strings, not numeric timestamps, so any ordering or duration
	 * calculation needs parsing by the caller.
	 */
	private String o_addtime;// 订单提交时间,
	private String o_paytime;// 订单支付时间,
	private String o_uname; // 收货人
	private String o_uphone; // 收货人手机
	private String o_uaddress;// 收货地址
	private String o_g_name;
	/**
	 * o_id and o_no are separate fields with separate accessors; nothing here keeps them in step.
	 */
	private String o_no;// 订单号
	/**
	 * The payment code is a String, so comparisons must be made against text such as "1" or "8",
	 * not ints; it reads null when unset.
	 */
	private String o_pay_method;//支付方式 0--未支付;1--微信支付;4--团购订单现金支付 5--中国移动;6--联通;7--电信;8--支付宝

	public String getO_pay_method() {
		return o_pay_method;
	}

	public void setO_pay_method(String o_pay_method) {
		this.o_pay_method = o_pay_method;
	}

	public String getO_no() {
		return o_no;
	}

	public void setO_no(String o_no) {
		this.o_no = o_no;
	}

	public String getO_g_name() {
		return o_g_name;
	}

	public void setO_g_name(String o_g_name) {
		this.o_g_name = o_g_name;
	}

	public String getO_uname() {
		return o_uname;
	}

	public void setO_uname(String o_uname) {
		this.o_uname = o_uname;
	}

	public String getO_uphone() {
		return o_uphone;
	}

	public void setO_uphone(String o_uphone) {
		this.o_uphone = o_uphone;
	}

	public String getO_uaddress() {
		return o_uaddress;
	}

	public void setO_uaddress(String o_uaddress) {
		this.o_uaddress = o_uaddress;
	}

	public String getO_g_id() {
		return o_g_id;
	}

	public void setO_g_id(String o_g_id) {
		this.o_g_id = o_g_id;
	}

	public String getO_g_sku() {
		return o_g_sku;
	}

	public void setO_g_sku(String o_g_sku) {
		this.o_g_sku = o_g_sku;
	}

	public String getO_num() {
		return o_num;
	}

	public void setO_num(String o_num) {
		this.o_num = o_num;
	}

	public String getO_phone() {
		return o_phone;
	}

	public void setO_phone(String o_phone) {
		this.o_phone = o_phone;
	}

	public String getO_delivery_id() {
		return o_delivery_id;
	}

	public void setO_delivery_id(String o_delivery_id) {
		this.o_delivery_id = o_delivery_id;
	}

	public String getO_id() {
		return o_id;
	}

	public void setO_id(String o_id) {
		this.o_id = o_id;
	}

	public String getO_sku() {
		return o_sku;
	}

	public void setO_sku(String o_sku) {
		this.o_sku = o_sku;
	}

	public Long getO_overbooking_time() {
		return o_overbooking_time;
	}

	public void setO_overbooking_time(Long o_overbooking_time) {
		this.o_overbooking_time = o_overbooking_time;
	}

	public String getO_g_title() {
		return o_g_title;
	}

	public void setO_g_title(String o_g_title) {
		this.o_g_title = o_g_title;
	}

	public String getO_g_detials() {
		return o_g_detials;
	}

	public void setO_g_detials(String o_g_detials) {
		this.o_g_detials = o_g_detials;
	}

	public String getO_province() {
		return o_province;
	}

	public void setO_province(String o_province) {
		this.o_province = o_province;
	}

	public String getO_city() {
		return o_city;
	}

	public void setO_city(String o_city) {
		this.o_city = o_city;
	}

	public String getO_district() {
		return o_district;
	}

	public void setO_district(String o_district) {
		this.o_district = o_district;
	}

	public String getO_g_price() {
		return o_g_price;
	}

	public void setO_g_price(String o_g_price) {
		this.o_g_price = o_g_price;
	}

	public String getO_total_price() {
		return o_total_price;
	}

	public void setO_total_price(String o_total_price) {
		this.o_total_price = o_total_price;
	}

	public String getO_addtime() {
		return o_addtime;
	}

	public void setO_addtime(String o_addtime) {
		this.o_addtime = o_addtime;
	}

	public String getO_paytime() {
		return o_paytime;
	}

	public void setO_paytime(String o_paytime) {
		this.o_paytime = o_paytime;
	}

	@Override
	public String toString() {
		// Covers product identity, quantity, total, phone, delivery id, o_id, o_sku, timeout,
		// title and details only; address parts, receiver, unit price, times, o_no, o_g_name and
		// payment method are left out. A null o_overbooking_time prints as null instead of
		// failing.
		return "GrouponOrder [o_g_id=" + o_g_id + ", o_g_sku=" + o_g_sku
				+ ", o_num=" + o_num + ", o_total_price=" + o_total_price
				+ ", o_phone=" + o_phone + ", o_delivery_id=" + o_delivery_id
				+ ", o_id=" + o_id + ", o_sku=" + o_sku
				+ ", o_overbooking_time=" + o_overbooking_time
				+ ", o_g_title=" + o_g_title + ", o_g_detials="
				+ o_g_detials + "]";
	}
	
}
