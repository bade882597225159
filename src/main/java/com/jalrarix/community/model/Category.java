/*
 * A recursive bean in which each entry can hold child entries of the same type, so a config tree
 * of any depth fits.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * One entry of a base-config list (district, shop category, age range...), with its optional
 * sub-list.
 */
public class Category extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * Null until set; a leaf entry may have a null list or an empty one, so callers check both.
	 */
	private List<Category> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Category> getList() {
		return list;
	}

	public void setList(List<Category> list) {
		this.list = list;
	}
}
