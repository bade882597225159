/*
 * Collects the filters for a shop search: district, street, category and sub-category, keyword,
 * nearby index, sort order, a Baidu map location, shop ids and a nearby radius. Callers fill it
 * through the full constructor or the setters and read it back through the getters. Calling clear
 * resets the search filters so the object can be reused.
 */
package com.jalrarix.community.model;

import com.baidu.mapapi.model.LatLng;

public class ShopHttpParam {
	
	/**
	 * String filters start as empty strings rather than null. The exception is shop_orderby, which
	 * is null after the no-argument constructor.
	 */
	private String shop_distict="";
	private String shop_street="";
	private String shop_category="";
	private String shop_category_detial="";
	private String shop_keyword="";
	private String shop_nearby_index="";
	private LatLng location;
	private String shop_orderby;
	private String shop_id = "";
	 
	 public String x_id; //商店id,不用就变成空
	 
	 /**
	  * The default radius is a string. It is public and has a getter but no setter, so it changes
	  * only through direct field access.
	  */
	 public String nearby_radius = "5000";
	 public String is_get_nearby; //0表示该参数不传 1表示传
	
	/**
	 * The parameter order puts shop_orderby before shop_keyword, unlike the field order. This
	 * constructor leaves shop_id, x_id and nearby_radius at their defaults.
	 */
	public ShopHttpParam(LatLng location, String shop_distict, String shop_street,
			String shop_category, String shop_category_detial,
			String shop_orderby, String shop_keyword, String shop_nearby_index) {
		super();
		this.location = location;
		this.shop_distict = shop_distict;
		this.shop_street = shop_street;
		this.shop_category = shop_category;
		this.shop_category_detial = shop_category_detial;
		this.shop_orderby = shop_orderby;
		this.shop_keyword = shop_keyword;
		this.shop_nearby_index=shop_nearby_index;
	}
	public ShopHttpParam() {
		super();
	}
	
	
	/**
	 * Sets the location to null and the seven string filters to empty strings, while shop_id,
	 * x_id, nearby_radius and is_get_nearby keep their values. After clear, shop_orderby is an
	 * empty string rather than the null it has on creation.
	 */
	public void clear(){
		this.location = null;
		this.shop_distict = "";
		this.shop_street = "";
		this.shop_category = "";
		this.shop_category_detial = "";
		this.shop_orderby = "";
		this.shop_keyword = "";
		this.shop_nearby_index = "";
	}

	public String getShop_distict() {
		return shop_distict;
	}
	public void setShop_distict(String shop_distict) {
		this.shop_distict = shop_distict;
	}
	public String getShop_street() {
		return shop_street;
	}
	public void setShop_street(String shop_street) {
		this.shop_street = shop_street;
	}
	public String getShop_category() {
		return shop_category;
	}
	public void setShop_category(String shop_category) {
		this.shop_category = shop_category;
	}
	public String getShop_category_detial() {
		return shop_category_detial;
	}
	public void setShop_category_detial(String shop_category_detial) {
		this.shop_category_detial = shop_category_detial;
	}
	public String getShop_orderby() {
		return shop_orderby;
	}
	public void setShop_orderby(String shop_orderby) {
		this.shop_orderby = shop_orderby;
	}
	public String getShop_keyword() {
		return shop_keyword;
	}
	public void setShop_keyword(String shop_keyword) {
		this.shop_keyword = shop_keyword;
	}
	public String getShop_nearby_index() {
		return shop_nearby_index;
	}
	public void setShop_nearby_index(String shop_nearby_index) {
		this.shop_nearby_index = shop_nearby_index;
	}
	public LatLng getLocation() {
		return location;
	}
	public void setLocation(LatLng location) {
		this.location = location;
	}
	public String getNearby_radius() {
		return nearby_radius;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

}
