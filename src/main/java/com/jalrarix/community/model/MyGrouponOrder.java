/*
 * Holds one order's data as fields, each with a getter and a setter: status strings, goods
 * details, contact and address fields, payment fields and a list of Conditions. The types are
 * mixed. o_addtime and o_pay_valid_time are longs while o_paytime is a string, and o_total_price
 * and o_g_price are doubles while o_num stays a string. Code reading these fields must treat each
 * one by its type. No method derives one field from another, so o_total_price is never checked
 * against o_g_price and o_num.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class MyGrouponOrder extends BaseBean {
    /**
     * Constant label equal to the class's simple name.
     */
    private static final String TAG = "MyGrouponOrder";

    private String o_id;
    /**
     * o_status, o_g_status and g_status are three separate strings; setting one never updates the
     * others.
     */
    private String o_status;
    private String o_g_status;
    private long o_addtime;
    private String o_no;
    private String o_g_id;
    private String g_status;
    /**
     * A long that stays 0 before it is set. MimeOrderInfo keeps a field of the same name as a
     * string, so values are not interchangeable without conversion.
     */
    private long o_pay_valid_time;
    private String o_g_name;
    private double o_g_price;
    private String o_g_image;
    private String o_uname;
    private String o_uphone;
    private String o_uaddress;
    private String o_province;
    private String o_city;
    private String o_district;
    /**
     * Like o_g_price, this is a double, so an amount such as 0.1 is not exact in binary, and sums
     * or equality checks made by callers may show small rounding differences.
     */
    private double o_total_price;
    /**
     * Kept as text although the prices beside it are doubles, so computing a total from o_g_price
     * needs o_num parsed first.
     */
    private String o_num;
    private String o_phone;
    private String o_pay_method;
    /**
     * The getter returns the stored list itself, which is null until set, and changes made through
     * that list are visible through this object.
     */
    private List<Conditions> o_g_conditions;
    /**
     * A string rather than a boolean, so callers compare its text.
     */
    private String o_g_is_return;
    private String o_paytime;

    public String getG_status() {
        return g_status;
    }

    public void setG_status(String g_status) {
        this.g_status = g_status;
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

    public String getO_g_id() {
        return o_g_id;
    }

    public void setO_g_id(String o_g_id) {
        this.o_g_id = o_g_id;
    }

    public String getO_g_name() {
        return o_g_name;
    }

    public void setO_g_name(String o_g_name) {
        this.o_g_name = o_g_name;
    }

    public String getO_g_image() {
        return o_g_image;
    }

    public void setO_g_image(String o_g_image) {
        this.o_g_image = o_g_image;
    }

    public double getO_total_price() {
        return o_total_price;
    }

    public void setO_total_price(double o_total_price) {
        this.o_total_price = o_total_price;
    }

    public String getO_num() {
        return o_num;
    }

    public void setO_num(String o_num) {
        this.o_num = o_num;
    }

    public String getO_status() {
        return o_status;
    }

    public void setO_status(String o_status) {
        this.o_status = o_status;
    }

    public String getO_g_status() {
        return o_g_status;
    }

    public void setO_g_status(String o_g_status) {
        this.o_g_status = o_g_status;
    }

    public String getO_phone() {
        return o_phone;
    }

    public void setO_phone(String o_phone) {
        this.o_phone = o_phone;
    }

    public long getO_pay_valid_time() {
        return o_pay_valid_time;
    }

    public void setO_pay_valid_time(long o_pay_valid_time) {
        this.o_pay_valid_time = o_pay_valid_time;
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

    public List<Conditions> getO_g_conditions() {
        return o_g_conditions;
    }

    public void setO_g_conditions(List<Conditions> o_g_conditions) {
        this.o_g_conditions = o_g_conditions;
    }

    public double getO_g_price() {
        return o_g_price;
    }

    public void setO_g_price(double o_g_price) {
        this.o_g_price = o_g_price;
    }

    public String getO_paytime() {
        return o_paytime;
    }

    public void setO_paytime(String o_paytime) {
        this.o_paytime = o_paytime;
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

    public String getO_g_is_return() {
        return o_g_is_return;
    }

    public void setO_g_is_return(String o_g_is_return) {
        this.o_g_is_return = o_g_is_return;
    }

	public String getO_pay_method() {
		return o_pay_method;
	}

	public void setO_pay_method(String o_pay_method) {
		this.o_pay_method = o_pay_method;
	}

	public long getO_addtime() {
		return o_addtime;
	}

	public void setO_addtime(long o_addtime) {
		this.o_addtime = o_addtime;
	}

    
}
