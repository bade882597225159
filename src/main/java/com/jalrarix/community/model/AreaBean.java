/*
 * Areas form a tree only by code: each one holds its parent's code in pcode, not a reference to
 * the parent object.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A province, city or district of the area picker: its code, name and the code of its parent.
 */
public class AreaBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String pcode;

	/**
	 * Leaves all three fields null; pcode can then be set only through the other constructor,
	 * because it has no setter.
	 */
	public AreaBean() {
	}

	public AreaBean(String code, String name, String pcode) {
		this.code = code;
		this.name = name;
		this.pcode = pcode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}
}
