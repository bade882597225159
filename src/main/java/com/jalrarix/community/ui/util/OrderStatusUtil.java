/*
 * Maps order and goods status codes, given as strings, to Chinese display labels. The two maps are
 * static but are filled only in the constructor, so they stay null until an instance is made, and
 * each new instance replaces both. Callers must look up in the matching map, because the two code
 * sets reuse the same values.
 */
package com.jalrarix.community.ui.util;

import java.util.HashMap;
import java.util.Map;

public class OrderStatusUtil {
	public static final String ORDER_UNPAY = "1";// 未付款
	public static final String ORDER_PAYED = "2";// 已经付款
	public static final String ORDER_GET_GOODS = "3";// 已经收货
	public static final String ORDER_DONE = "4";// 已经完成
	public static final String ORDER_REFUNDING = "5";// 退款中
	public static final String ORDER_REFUNDED = "6";// 已经退款
	public static final String ORDER_ON_WAY = "7";// 已经发货
	
	/**
	 * Goods codes overlap with order codes but mean different things; for example, "5" is
	 * refunding for an order but shipped for goods.
	 */
	public static final String GOODS_NOT_ON_WAY= "1";// 未发货
	public static final String GOODS_GET_GOODS = "2";// "已经收货"
	public static final String GOODS_REFUNDING = "3";// "退款中"
	public static final String GOODS_REFUNDED = "4";// "已经退款"
	public static final String GOODS_ON_WAY = "5";// "已经发货"
	public static Map<String, String> map_order_status;
	public static Map<String, String> map_goods_status;

	public OrderStatusUtil() {
		map_order_status = new HashMap<String, String>();
		map_order_status.put(ORDER_UNPAY, "未付款");
		map_order_status.put(ORDER_PAYED, "已付款");
		map_order_status.put(ORDER_GET_GOODS, "已收货");
		map_order_status.put(ORDER_DONE, "已完成");
		// Status 5 is shown as 退款中, matching its constant's comment.
		map_order_status.put(ORDER_REFUNDING, "退款中");
		map_order_status.put(ORDER_REFUNDED, "已退款");
		map_order_status.put(ORDER_ON_WAY, "已发货");
		
		map_goods_status = new HashMap<String, String>();
		map_goods_status.put(GOODS_NOT_ON_WAY, "未发货");
		map_goods_status.put(GOODS_GET_GOODS, "已收货");
		map_goods_status.put(GOODS_REFUNDING, "退款中");
		map_goods_status.put(GOODS_REFUNDED, "已退款");
		map_goods_status.put(GOODS_ON_WAY, "已发货");
	}

}
