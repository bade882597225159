/*
 * Holds one age-range label as a single string, stored and returned unchanged.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * An age range that a tutor post names.
 */
public class TutorAgesItem extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
