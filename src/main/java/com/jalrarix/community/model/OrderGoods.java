/*
 * Holds a goods list with a stored total and shipping fee; callers set the total, and it is never
 * computed from o_goods_list.
 */
package com.jalrarix.community.model;

import java.util.List;

public class OrderGoods {
	private double o_price_total;
	/**
	 * The explicit 0 matches Java's default for double, so an unset fee reads 0.0, while
	 * OrderDetailInfo keeps its fee as a String.
	 */
	private double o_shipping_fee = 0;
	private List<OrderGoodsDetial> o_goods_list;
	public double getO_price_total() {
		return o_price_total;
	}
	public void setO_price_total(double o_price_total) {
		this.o_price_total = o_price_total;
	}
	public List<OrderGoodsDetial> getO_goods_list() {
		return o_goods_list;
	}
	public void setO_goods_list(List<OrderGoodsDetial> o_goods_list) {
		this.o_goods_list = o_goods_list;
	}
	public double getO_shipping_fee() {
		return o_shipping_fee;
	}
	public void setO_shipping_fee(double o_shipping_fee) {
		this.o_shipping_fee = o_shipping_fee;
	}

}
