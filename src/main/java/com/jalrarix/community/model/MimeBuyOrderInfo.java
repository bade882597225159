/*
 * Carries one order's summary as independent fields, each with a getter and a setter. No method
 * reads another field, so the numeric o_status and its o_status_des text are never kept in step
 * here; a caller changing one must change the other.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class MimeBuyOrderInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String o_id;
	private String o_uid;
	private String o_shop_id;
	private String o_no;
	/**
	 * The total is text here, not a number, so no arithmetic happens in this class and a caller
	 * must parse it before computing.
	 */
	private String o_total_price;
	private int o_status;
	private String o_status_des;
	/**
	 * A long that stays 0 until set; nothing here fixes its unit.
	 */
	private long o_addtime;
	private String o_belong_name;

	public String getO_status_des() {
		return o_status_des;
	}

	public void setO_status_des(String o_status_des) {
		this.o_status_des = o_status_des;
	}

	public long getO_addtime() {
		return o_addtime;
	}

	public void setO_addtime(long o_addtime) {
		this.o_addtime = o_addtime;
	}

	public String getO_no() {
		return o_no;
	}

	public void setO_no(String o_no) {
		this.o_no = o_no;
	}

	public String getO_id() {
		return o_id;
	}

	public void setO_id(String o_id) {
		this.o_id = o_id;
	}

	public String getO_uid() {
		return o_uid;
	}

	public void setO_uid(String o_uid) {
		this.o_uid = o_uid;
	}

	public String getO_shop_id() {
		return o_shop_id;
	}

	public void setO_shop_id(String o_shop_id) {
		this.o_shop_id = o_shop_id;
	}

	public String getO_total_price() {
		return o_total_price;
	}

	public void setO_total_price(String o_total_price) {
		this.o_total_price = o_total_price;
	}

	public int getO_status() {
		return o_status;
	}

	public void setO_status(int o_status) {
		this.o_status = o_status;
	}

	public String getO_belong_name() {
		return o_belong_name;
	}

	public void setO_belong_name(String o_belong_name) {
		this.o_belong_name = o_belong_name;
	}

}
