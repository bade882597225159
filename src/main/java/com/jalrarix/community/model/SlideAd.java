/*
 * Holds one slide advertisement entry: its id, image URL, and the e_type, e_cate and e_did
 * strings. All have plain accessors and no checks.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class SlideAd extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String e_id;
	private String e_img_url;
	private String e_type;
	private String e_cate;
	private String e_did;
	public String getE_id() {
		return e_id;
	}
	public void setE_id(String e_id) {
		this.e_id = e_id;
	}
	public String getE_img_url() {
		return e_img_url;
	}
	public void setE_img_url(String e_img_url) {
		this.e_img_url = e_img_url;
	}
	public String getE_type() {
		return e_type;
	}
	public void setE_type(String e_type) {
		this.e_type = e_type;
	}
	public String getE_cate() {
		return e_cate;
	}
	public void setE_cate(String e_cate) {
		this.e_cate = e_cate;
	}
	public String getE_did() {
		return e_did;
	}
	public void setE_did(String e_did) {
		this.e_did = e_did;
	}

}
