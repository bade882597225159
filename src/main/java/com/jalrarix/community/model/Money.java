/*
 * Plain holder for one Money entry. p_value and p_real_value are separate strings that this class
 * never compares or converts, so any difference between them is worked out by callers.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class Money extends BaseBean {
	private String id;
	private String p_cardname;
	private String p_real_value;
	private String p_value;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getP_cardname() {
		return p_cardname;
	}
	public void setP_cardname(String p_cardname) {
		this.p_cardname = p_cardname;
	}
	public String getP_real_value() {
		return p_real_value;
	}
	public void setP_real_value(String p_real_value) {
		this.p_real_value = p_real_value;
	}
	public String getP_value() {
		return p_value;
	}
	public void setP_value(String p_value) {
		this.p_value = p_value;
	}

}
