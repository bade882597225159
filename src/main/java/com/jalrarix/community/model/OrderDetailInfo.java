/*
 * Holds the full record of one order as a bean. It keeps identifiers, the o_uname and o_uphone
 * values, address parts from o_province to o_uaddress, times, status, pay and shipping choices,
 * the items in o_lines and the cards in o_cards. Every field is read and written through its own
 * accessor pair, which stores values and references as given, with no validation or copying.
 * Several amounts are kept as text and one as a double, so arithmetic across them needs parsing
 * first.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class OrderDetailInfo extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String o_id;
    private String o_no;
    private String o_uid;
    private String o_g_id;
    private String o_shop_id;
    private int o_num;
    /**
     * o_total_price is a double, while o_goods_price, o_coupon_fee and o_shipping_fee are Strings,
     * and nothing here keeps the total equal to goods plus shipping minus coupon; checking "12.50"
     * + "3.00" - "2.00" against 13.5 means parsing each string first.
     */
    private double o_total_price;
    private String o_coupon_fee;
    private String o_phone;
    private String o_uname;
    private String o_uphone;
    private String o_province;
    private String o_city;
    private String o_district;
    private String o_uaddress;
    /**
     * o_addtime and o_paytime are longs that read 0 until set; 0 is the only unset marker these
     * fields have.
     */
    private long o_addtime;
    private long o_paytime;
    /**
     * o_status is a bare int with no set of allowed values in this class; 0 is both the default
     * and a value that can be stored.
     */
    private int o_status;
    private String o_pay_method;
    private String o_goods_price;
    private String o_belong_name;
    private String o_shipping_fee;
    private List<MimeOrderGoodInfo> o_lines;
    private List<MemberCard> o_cards;
    /**
     * Kept as text, the same type OrderViewDetial uses for its field of this name, so the value
     * can be copied across as it is.
     */
    private String o_pay_valid_time;
    /**
     * An int here, but a String named cash_on in OrderChooseInfo.
     */
    private int o_cash_on;
    private int o_shipping_method;
    /**
     * o_shipping_method holds an int while this field holds a ShippingMethodBean; the setters
     * write them separately and nothing here keeps the two in step.
     */
    private ShippingMethodBean o_shipping_method_arr;
    private int o_is_return;

   
    public int getO_cash_on() {
        return o_cash_on;
    }

    public void setO_cash_on(int o_cash_on) {
        this.o_cash_on = o_cash_on;
    }

    public int getO_shipping_method() {
        return o_shipping_method;
    }

    public void setO_shipping_method(int o_shipping_method) {
        this.o_shipping_method = o_shipping_method;
    }

    public ShippingMethodBean getO_shipping_method_arr() {
        return o_shipping_method_arr;
    }

    public void setO_shipping_method_arr(
            ShippingMethodBean o_shipping_method_arr) {
        this.o_shipping_method_arr = o_shipping_method_arr;
    }

    public String getO_pay_valid_time() {
        return o_pay_valid_time;
    }

    public void setO_pay_valid_time(String o_pay_valid_time) {
        this.o_pay_valid_time = o_pay_valid_time;
    }

    public List<MemberCard> getO_cards() {
        return o_cards;
    }

    public void setO_cards(List<MemberCard> o_cards) {
        this.o_cards = o_cards;
    }

    public String getO_id() {
        return o_id;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public String getO_no() {
        return o_no;
    }

    public void setO_no(String o_no) {
        this.o_no = o_no;
    }
    
    public String getO_uid() {
        return o_uid;
    }

    public void setO_uid(String o_uid) {
        this.o_uid = o_uid;
    }


    public String getO_g_id() {
        return o_g_id;
    }

    public void setO_g_id(String o_g_id) {
        this.o_g_id = o_g_id;
    }

    public String getO_shop_id() {
        return o_shop_id;
    }

    public void setO_shop_id(String o_shop_id) {
        this.o_shop_id = o_shop_id;
    }

    public int getO_num() {
        return o_num;
    }

    public void setO_num(int o_num) {
        this.o_num = o_num;
    }

    public double getO_total_price() {
        return o_total_price;
    }

    public void setO_total_price(double o_total_price) {
        this.o_total_price = o_total_price;
    }

    public String getO_shipping_fee() {
        return o_shipping_fee;
    }

    public void setO_shipping_fee(String o_shipping_fee) {
        this.o_shipping_fee = o_shipping_fee;
    }

    public String getO_coupon_fee() {
        return o_coupon_fee;
    }

    public void setO_coupon_fee(String o_coupon_fee) {
        this.o_coupon_fee = o_coupon_fee;
    }

    public String getO_phone() {
        return o_phone;
    }

    public void setO_phone(String o_phone) {
        this.o_phone = o_phone;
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

    public String getO_uaddress() {
        return o_uaddress;
    }

    public void setO_uaddress(String o_uaddress) {
        this.o_uaddress = o_uaddress;
    }

    public long getO_addtime() {
        return o_addtime;
    }

    public void setO_addtime(long o_addtime) {
        this.o_addtime = o_addtime;
    }

    public long getO_paytime() {
        return o_paytime;
    }

    public void setO_paytime(long o_paytime) {
        this.o_paytime = o_paytime;
    }

    public int getO_status() {
        return o_status;
    }

    public void setO_status(int o_status) {
        this.o_status = o_status;
    }

    public String getO_pay_method() {
        return o_pay_method;
    }

    public void setO_pay_method(String o_pay_method) {
        this.o_pay_method = o_pay_method;
    }

    public String getO_goods_price() {
        return o_goods_price;
    }

    public void setO_goods_price(String o_goods_price) {
        this.o_goods_price = o_goods_price;
    }

    public String getO_belong_name() {
        return o_belong_name;
    }

    public void setO_belong_name(String o_belong_name) {
        this.o_belong_name = o_belong_name;
    }

    /**
     * Returns the held list itself, or null if it was never set.
     */
    public List<MimeOrderGoodInfo> getO_lines() {
        return o_lines;
    }

    public void setO_lines(List<MimeOrderGoodInfo> o_lines) {
        this.o_lines = o_lines;
    }

    public int getO_is_return() {
        return o_is_return;
    }

    /**
     * Writes o_is_return under a name that does not mirror getO_is_return, so JavaBeans
     * introspection sees o_is_return as read-only and o_g_is_return as a separate write-only
     * property; callers must use this exact name.
     */
    public void setO_g_is_return(int o_is_return) {
        this.o_is_return = o_is_return;
    }

    
}
