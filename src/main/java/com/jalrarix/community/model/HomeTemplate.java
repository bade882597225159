/*
 * Holds one template: id, name, model type, an int status, a long remaining-time value and a list
 * of HomeEntrances. The accessors store and return references as given, so getL_entrances returns
 * null when no list was set, and the primitive fields read as 0 when unset.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HomeTemplate extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String l_id;
	private String l_name;
	private String l_model_type;
	private List<HomeEntrances> l_entrances;
	private int l_status;
	
	/**
	 * Primitive long with no unit enforced in this class; unset it reads as 0.
	 */
	private long l_time_left;

	
	
	public long getL_time_left() {
		return l_time_left;
	}


	public void setL_time_left(long l_time_left) {
		this.l_time_left = l_time_left;
	}


	public String getL_id() {
		return l_id;
	}


	public void setL_id(String l_id) {
		this.l_id = l_id;
	}


	public String getL_name() {
		return l_name;
	}


	public void setL_name(String l_name) {
		this.l_name = l_name;
	}


	public String getL_model_type() {
		return l_model_type;
	}


	public void setL_model_type(String l_model_type) {
		this.l_model_type = l_model_type;
	}


	public List<HomeEntrances> getL_entrances() {
		return l_entrances;
	}


	public void setL_entrances(List<HomeEntrances> l_entrances) {
		this.l_entrances = l_entrances;
	}


	public int getL_status() {
		return l_status;
	}


	public void setL_status(int l_status) {
		this.l_status = l_status;
	}
	
	
}
