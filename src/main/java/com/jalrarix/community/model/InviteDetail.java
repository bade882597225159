/*
 * Stores a device id and a time string as a SharedPreferencesDTO. Through isSame, two entries
 * count as the same whenever their device ids match, whatever their times.
 */
package com.jalrarix.community.model;

import android.text.TextUtils;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

public class InviteDetail extends SharedPreferencesDTO<InviteDetail>{
	private static final String TAG = "InvitationDetail";


	
	private String ideviceid;
	private String itime;
	

	
	public InviteDetail(){}


	public InviteDetail(String ideviceid, String itime) {
		super();
		this.ideviceid = ideviceid;
		this.itime = itime;
	}





	public String getIdeviceid() {
		return ideviceid;
	}



	public void setIdeviceid(String ideviceid) {
		this.ideviceid = ideviceid;
	}



	public String getItime() {
		return itime;
	}



	public void setItime(String itime) {
		this.itime = itime;
	}



	/**
	 * Compares only device ids: null and empty count as equal to each other, and itime is ignored.
	 * A null t throws NullPointerException.
	 */
	@Override
	public boolean isSame(InviteDetail t) {
		if(TextUtils.isEmpty(ideviceid)){
			return TextUtils.isEmpty(t.getIdeviceid());
		}else{
			return ideviceid.equals(t.getIdeviceid());
		}
	}



	@Override
	public String toString() {
		return "InvitationDetail [ideviceid=" + ideviceid + ", itime=" + itime
				+ "]";
	}

}
