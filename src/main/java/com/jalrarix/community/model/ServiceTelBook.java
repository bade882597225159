/*
 * Holds one entry of a phone book of services that can nest. Each entry carries a category id and
 * name, a shop name, a phone number and an address. It may also hold a list of child entries of
 * the same type, so a category tree is built by nesting instances.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

import java.util.List;

public class ServiceTelBook extends SharedPreferencesDTO {

	private String t_category_id;
	private String t_category_name;
	private String t_tel;
	private String t_address;
	private String t_shopname;
	/**
	 * Stays null until set; each child is a full ServiceTelBook and can hold its own children to
	 * any depth.
	 */
	private List<ServiceTelBook> t_categoty_children;

	public String getT_category_id() {
		return t_category_id;
	}

	public void setT_category_id(String t_category_id) {
		this.t_category_id = t_category_id;
	}

	public String getT_category_name() {
		return t_category_name;
	}

	public void setT_category_name(String t_category_name) {
		this.t_category_name = t_category_name;
	}

	public String getT_tel() {
		return t_tel;
	}

	public void setT_tel(String t_tel) {
		this.t_tel = t_tel;
	}

	public String getT_address() {
		return t_address;
	}

	public void setT_address(String t_address) {
		this.t_address = t_address;
	}

	public String getT_shopname() {
		return t_shopname;
	}

	public void setT_shopname(String t_shopname) {
		this.t_shopname = t_shopname;
	}

	public List<ServiceTelBook> getT_categoty_children() {
		return t_categoty_children;
	}

	public void setT_categoty_children(List<ServiceTelBook> t_categoty_children) {
		this.t_categoty_children = t_categoty_children;
	}

	/**
	 * The superclass is used without a type argument, so this override takes Object. It returns
	 * false for any argument, so no two entries are ever reported as the same.
	 */
	@Override
	public boolean isSame(Object o) {
		return false;
	}


}
