package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * Order record for a recharge; every value, prices and times included, is kept as text, so any
 * arithmetic or sorting needs parsing first.
 */
public class RechargeModel extends BaseBean {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Both this and o_id below are commented as the order ID; they are separate fields, set and
	 * read independently.
	 */
	private String o_no;//订单ID
	
	private String o_uid; //用户ID
	
	private String o_shop_id;//商家ID

	private String o_phone; //手机号码
	
	private String o_uphone;//固话号码
	
	/**
	 * Prices are strings; comparing them as text does not order them numerically.
	 */
	private String o_original_price;//原价
	
	private String o_total_price;//总价
	
	private String city;//城市
	
	private String o_deviceid;//设备ID
	
	private String o_shipping_method;//配送方式
	
	private String o_type;//订单类型

	/**
	 * Add time is text, unlike the long and Long times in the other models.
	 */
	private String o_addtime;//下单时间
	
	private String o_status;//订单状态
	
	private String o_card_id;//卡卷id
	
	private String o_id;//订单ID
	
	/**
	 * The doubled semicolon is an empty declaration and has no effect.
	 */
	private String o_g_name;;//商品名称

	/**
	 * @return the o_no
	 */
	public String getO_no() {
		return o_no;
	}

	/**
	 * @param o_no the o_no to set
	 */
	public void setO_no(String o_no) {
		this.o_no = o_no;
	}

	/**
	 * @return the o_uid
	 */
	public String getO_uid() {
		return o_uid;
	}

	/**
	 * @param o_uid the o_uid to set
	 */
	public void setO_uid(String o_uid) {
		this.o_uid = o_uid;
	}

	/**
	 * @return the o_shop_id
	 */
	public String getO_shop_id() {
		return o_shop_id;
	}

	/**
	 * @param o_shop_id the o_shop_id to set
	 */
	public void setO_shop_id(String o_shop_id) {
		this.o_shop_id = o_shop_id;
	}

	/**
	 * @return the o_phone
	 */
	public String getO_phone() {
		return o_phone;
	}

	/**
	 * @param o_phone the o_phone to set
	 */
	public void setO_phone(String o_phone) {
		this.o_phone = o_phone;
	}

	/**
	 * @return the o_uphone
	 */
	public String getO_uphone() {
		return o_uphone;
	}

	/**
	 * @param o_uphone the o_uphone to set
	 */
	public void setO_uphone(String o_uphone) {
		this.o_uphone = o_uphone;
	}

	/**
	 * @return the o_original_price
	 */
	public String getO_original_price() {
		return o_original_price;
	}

	/**
	 * @param o_original_price the o_original_price to set
	 */
	public void setO_original_price(String o_original_price) {
		this.o_original_price = o_original_price;
	}

	/**
	 * @return the o_total_price
	 */
	public String getO_total_price() {
		return o_total_price;
	}

	/**
	 * @param o_total_price the o_total_price to set
	 */
	public void setO_total_price(String o_total_price) {
		this.o_total_price = o_total_price;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the o_deviceid
	 */
	public String getO_deviceid() {
		return o_deviceid;
	}

	/**
	 * @param o_deviceid the o_deviceid to set
	 */
	public void setO_deviceid(String o_deviceid) {
		this.o_deviceid = o_deviceid;
	}

	/**
	 * @return the o_shipping_method
	 */
	public String getO_shipping_method() {
		return o_shipping_method;
	}

	/**
	 * @param o_shipping_method the o_shipping_method to set
	 */
	public void setO_shipping_method(String o_shipping_method) {
		this.o_shipping_method = o_shipping_method;
	}

	/**
	 * @return the o_type
	 */
	public String getO_type() {
		return o_type;
	}

	/**
	 * @param o_type the o_type to set
	 */
	public void setO_type(String o_type) {
		this.o_type = o_type;
	}

	/**
	 * @return the o_addtime
	 */
	public String getO_addtime() {
		return o_addtime;
	}

	/**
	 * @param o_addtime the o_addtime to set
	 */
	public void setO_addtime(String o_addtime) {
		this.o_addtime = o_addtime;
	}

	/**
	 * @return the o_status
	 */
	public String getO_status() {
		return o_status;
	}

	/**
	 * @param o_status the o_status to set
	 */
	public void setO_status(String o_status) {
		this.o_status = o_status;
	}

	/**
	 * @return the o_card_id
	 */
	public String getO_card_id() {
		return o_card_id;
	}

	/**
	 * @param o_card_id the o_card_id to set
	 */
	public void setO_card_id(String o_card_id) {
		this.o_card_id = o_card_id;
	}

	/**
	 * @return the o_id
	 */
	public String getO_id() {
		return o_id;
	}

	/**
	 * @param o_id the o_id to set
	 */
	public void setO_id(String o_id) {
		this.o_id = o_id;
	}

	/**
	 * @return the o_g_name
	 */
	public String getO_g_name() {
		return o_g_name;
	}

	/**
	 * @param o_g_name the o_g_name to set
	 */
	public void setO_g_name(String o_g_name) {
		this.o_g_name = o_g_name;
	}


}
