/*
 * Holds one picture record as three text values, an id plus large and small picture values, with
 * plain getters and setters and nothing beyond what BaseBean adds.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class BigImageBean extends BaseBean {

	private String b_id; //ID
	private String attachment; // 大图片
	private String small_pic; // 小图片
	public String getB_id() {
		return b_id;
	}
	public void setB_id(String b_id) {
		this.b_id = b_id;
	}
	public String getAttachment() {
		return attachment;
	}
	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
	public String getSmall_pic() {
		return small_pic;
	}
	public void setSmall_pic(String small_pic) {
		this.small_pic = small_pic;
	}
	
	

}
