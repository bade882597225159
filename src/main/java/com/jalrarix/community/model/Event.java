/*
 * Event summary: id, picture, name, a single start-to-end time string and an ended flag, all
 * strings. It is stored through SharedPreferencesDTO and declared Parcelable.
 */
package com.jalrarix.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

public class Event extends SharedPreferencesDTO<Event> implements Parcelable {
	private String e_id;
	private String e_pic;
	private String e_name;
	private String e_start_end_time;
	/**
	 * The ended flag is a string here, unlike the int used by EventBaseInfo.
	 */
	private String e_isended;

	public String getE_id() {
		return e_id;
	}

	public void setE_id(String e_id) {
		this.e_id = e_id;
	}

	public String getE_pic() {
		return e_pic;
	}

	public void setE_pic(String e_pic) {
		this.e_pic = e_pic;
	}

	public String getE_name() {
		return e_name;
	}

	public void setE_name(String e_name) {
		this.e_name = e_name;
	}

	public String getE_start_end_time() {
		return e_start_end_time;
	}

	public void setE_start_end_time(String e_start_end_time) {
		this.e_start_end_time = e_start_end_time;
	}

	public String getE_isended() {
		return e_isended;
	}

	public void setE_isended(String e_isended) {
		this.e_isended = e_isended;
	}

	/**
	 * Reports no match for any argument, including this same object.
	 */
	@Override
	public boolean isSame(Event other) {
		return false;
	}

	@Override
	public int describeContents() {
		// 0 tells Parcelable that the contents hold no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
