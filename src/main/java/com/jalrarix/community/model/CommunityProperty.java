/*
 * Property information for a community, as the class comment says: bid, bname, btel and
 * property_des. Identity in isSame rests on bid alone, with null and empty treated alike.
 */
package com.jalrarix.community.model;

import android.text.TextUtils;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

/**
 * 小区物业信息
 */
public class CommunityProperty extends SharedPreferencesDTO<CommunityProperty> {

	private static final String TAG = "CommunityProperty";
	private String bid; 
	private String bname;
	private String btel;
	private String property_des;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public String getBtel() {
		return btel;
	}

	public void setBtel(String btel) {
		this.btel = btel;
	}

	public String getProperty_des() {
		return property_des;
	}

	public void setProperty_des(String property_des) {
		this.property_des = property_des;
	}
	
	@Override
	public boolean isSame(CommunityProperty o) {
		// Trace of isSame: a null o gives false. If both bids are null or empty it gives true, so
		// "" against null is true. If exactly one bid is empty it gives false. If both have text,
		// the result is equals.
		boolean is_same = false;
		if(o != null){
			if (TextUtils.isEmpty(this.bid)) {
				is_same = TextUtils.isEmpty(o.getBid());
			}else{
				if(!TextUtils.isEmpty(o.getBid())){
					is_same = this.bid.equals(o.getBid());
				}
			}
		}
		return is_same;
	}

	@Override
	public String toString() {
		return "CommunityProperty [bid=" + bid + ", bname=" + bname + ", btel="
				+ btel + ", property_des=" + property_des + "]";
	}

	
}
