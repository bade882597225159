/*
 * Groups the fields sent with one order as public fields with no accessors: the goods list,
 * recipient contact and address, payment, coupon, shipping, pickup time, user and activity ids.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class PostOrderParam extends BaseBean {
	private static final long serialVersionUID = 1L;

	public List<GoodsParam> goods;// 商品信息

	/**
	 * Most string fields start as an empty string, but goods, o_shipping_method and o_uid start as
	 * null.
	 */
	public String o_phone = "";// 收货手机

	public String o_uname = "";// 收货人

	public String o_uphone = "";// 收货电话

	public String o_province = "";// 收货省份

	public String o_city = "";// 收货城市

	public String o_district = "";// 收货区县

	public String o_uaddress = "";// 收货地址

	public String o_cash_on = "";// 货到付款

	public String o_coupon_id = "";// 首次使用的优惠券ID

	public String o_shipping_method;// 配送方式

	public String o_station_time_id = "";// 自提点时间ID(选择自提点时选择)

	public String o_uid;

	public String o_active_id = "";// 活动id，商品详情时可传。

}
