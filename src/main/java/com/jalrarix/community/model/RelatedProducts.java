/*
 * Holds one recommended product as four strings passed through unchanged.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A product recommended beside a group-buy.
 */
public class RelatedProducts extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String rp_id;
	private String rp_name;
	/**
	 * Price and original price are both text, so comparing them or showing a discount needs
	 * parsing first; nothing here checks which is higher.
	 */
	private String rp_price;
	private String rp_original_price;

	public String getRp_id() {
		return rp_id;
	}

	public void setRp_id(String rp_id) {
		this.rp_id = rp_id;
	}

	public String getRp_name() {
		return rp_name;
	}

	public void setRp_name(String rp_name) {
		this.rp_name = rp_name;
	}

	public String getRp_price() {
		return rp_price;
	}

	public void setRp_price(String rp_price) {
		this.rp_price = rp_price;
	}

	public String getRp_original_price() {
		return rp_original_price;
	}

	public void setRp_original_price(String rp_original_price) {
		this.rp_original_price = rp_original_price;
	}
}
