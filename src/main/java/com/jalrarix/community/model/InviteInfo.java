/*
 * Holds five invite strings (number, code, description, permissions and an invited flag) with
 * plain accessors. Values can be set one by one or all at once through the five-argument
 * constructor.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class InviteInfo extends BaseBean{
	private static final String TAG = "InviteInfo";

	
	private String i_num;
	private String i_no;
	private String i_des;
	private String i_permissions;
	/**
	 * A string rather than boolean, so callers compare its text.
	 */
	private String has_been_invited;
	
	public InviteInfo(){}
	
	
	
	/**
	 * Arguments are stored in the order i_num, i_no, i_des, i_permissions, has_been_invited;
	 * swapping two string arguments compiles but stores them in the wrong fields.
	 */
	public InviteInfo(String i_num, String i_no, String i_des,
			String i_permissions, String has_been_invited) {
		super();
		this.i_num = i_num;
		this.i_no = i_no;
		this.i_des = i_des;
		this.i_permissions = i_permissions;
		this.has_been_invited = has_been_invited;
	}


	public String getI_num() {
		return i_num;
	}

	public void setI_num(String i_num) {
		this.i_num = i_num;
	}

	public String getI_no() {
		return i_no;
	}

	public void setI_no(String i_no) {
		this.i_no = i_no;
	}

	public String getI_des() {
		return i_des;
	}

	public void setI_des(String i_des) {
		this.i_des = i_des;
	}

	public String getI_permissions() {
		return i_permissions;
	}

	@Override
	public String toString() {
		return "InviteInfo [i_num=" + i_num + ", i_no=" + i_no + ", i_des="
				+ i_des + ", i_permissions=" + i_permissions
				+ ", has_been_invited=" + has_been_invited + "]";
	}



	public void setI_permissions(String i_permissions) {
		this.i_permissions = i_permissions;
	}



	public String getHas_been_invited() {
		return has_been_invited;
	}



	public void setHas_been_invited(String has_been_invited) {
		this.has_been_invited = has_been_invited;
	}
   
	

	
	
	
}
