/*
 * Groups a list of Money entries under an id and a p_area value. getP_info returns the stored list
 * itself, which is null until set.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class Mobinfo extends BaseBean {
	private String id;
	private String p_area;
	private List<Money> p_info;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getP_area() {
		return p_area;
	}

	public void setP_area(String p_area) {
		this.p_area = p_area;
	}

	public List<Money> getP_info() {
		return p_info;
	}

	public void setP_info(List<Money> p_info) {
		this.p_info = p_info;
	}

}
