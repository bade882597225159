/*
 * Bundles order data as a bean: a coupon list, an OrderGoods that holds a goods list with its
 * total and shipping fee, a SendMethod, and two string values, each exposed through a plain getter
 * and setter.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class OrderChooseInfo extends BaseBean {
  private static final long serialVersionUID = 1L;
  /**
   * cash_on is a String here, whereas OrderDetailInfo keeps o_cash_on as an int, so moving a value
   * between them needs a conversion.
   */
  private String cash_on;
  private List<CouponsModel> coupons;
  private OrderGoods o_goods;
  private String o_begongs;
  private SendMethod s_method;
  
public SendMethod getS_method() {
	return s_method;
}
public void setS_method(SendMethod s_method) {
	this.s_method = s_method;
}
public String getCash_on() {
	return cash_on;
}
public void setCash_on(String cash_on) {
	this.cash_on = cash_on;
}
public List<CouponsModel> getCoupons() {
	return coupons;
}
public void setCoupons(List<CouponsModel> coupons) {
	this.coupons = coupons;
}
public OrderGoods getO_goods() {
	return o_goods;
}
public void setO_goods(OrderGoods o_goods) {
	this.o_goods = o_goods;
}
public String getO_begongs() {
	return o_begongs;
}
public void setO_begongs(String o_begongs) {
	this.o_begongs = o_begongs;
}
  
}
