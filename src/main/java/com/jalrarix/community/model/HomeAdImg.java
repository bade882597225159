/*
 * Data holder for one home-page advertisement image: its target id, image, type, url, content id,
 * sub-type and detail id, each with a plain getter and setter. It neither extends BaseBean nor
 * implements Serializable.
 */
package com.jalrarix.community.model;

public class HomeAdImg {
	
	private static final String TAG = "HomeAdImg";
	private String e_id;//得到EventDetail为详情页
	private String e_img;//图片链接
	/**
	 * A boxed Integer, so it is null until set; unboxing it then, for example by comparing with an
	 * int or switching on it, throws NullPointerException, and e_stype behaves the same way.
	 */
	private Integer e_type;//类别，1.团购，2.商家优惠券，3.商家会员卡，
	//4.ActivityForm活动黑名单表单，5.积分兑换商城商品ID
	private String e_url;// 当e_type为1时，
	//此字段存放event_id,否则只做展示用

	public String getE_id() {
		return e_id;
	}

	public void setE_id(String e_id) {
		this.e_id = e_id;
	}

	public String getE_img() {
		return e_img;
	}

	public void setE_img(String e_img) {
		this.e_img = e_img;
	}

	public Integer getE_type() {
		return e_type;
	}

	public void setE_type(Integer e_type) {
		this.e_type = e_type;
	}

	public String getE_url() {
		return e_url;
	}

	public void setE_url(String e_url) {
		this.e_url = e_url;
	}
	
	private String e_did;// 内容ID,

	
	public String getE_did() {
		return e_did;
	}

	public void setE_did(String e_did) {
		this.e_did = e_did;
	}

	private Integer e_stype;//内容二级分类优惠券:1,会员卡:2,客户预约:3,app:4

	public Integer getE_stype() {
		return e_stype;
	}

	public void setE_stype(Integer e_stype) {
		this.e_stype = e_stype;
	}

	private String detail_id; // 详情内新增的id

	public String getDetail_id() {
		return detail_id;
	}

	public void setDetail_id(String detail_id) {
		this.detail_id = detail_id;
	}

	
	
}
