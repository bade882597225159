/*
 * Holds a category as an id and a name, both text, with plain getters and setters and no other
 * behavior.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class CategoryHefei extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String h_cate_id;
    private String h_cate_name;

	public String getH_cate_id() {
		return h_cate_id;
	}
	public void setH_cate_id(String h_cate_id) {
		this.h_cate_id = h_cate_id;
	}
	public String getH_cate_name() {
		return h_cate_name;
	}
	public void setH_cate_name(String h_cate_name) {
		this.h_cate_name = h_cate_name;
	}
    
}
