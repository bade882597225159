/*
 * Holds one favourited nearby entry. It has an id, a type string and a flag for whether a
 * selection checkbox shows. It also has six optional typed payloads: carpool, second-hand,
 * housekeeping, pets, teacher and parent-child. Each value is a plain field behind a getter and
 * setter. The class never checks info_type against the payloads, so a reader must pick the payload
 * that matches the type itself.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class PersonalFavouriteNear extends BaseBean{
	private String c_near_info_id;
	private String info_type;
	/**
	 * Starts false, so a new entry shows no checkbox until setCheckBoxShow(true) is called.
	 */
	private boolean isCheckBoxShow = false;
	private CarpoolInfo carpoolInfo;
	private SecondHand secondHand;
	private HouseKeepingInfo houseKeepingInfo;
	private PetsInfo petsInfo;
	private TeacherInfo teacherInfo;
	private ParentChildInfo parentChildInfo;

	public String getC_near_info_id() {
		return c_near_info_id;
	}

	public void setC_near_info_id(String c_near_info_id) {
		this.c_near_info_id = c_near_info_id;
	}

	public String getInfo_type() {
		return info_type;
	}

	public void setInfo_type(String info_type) {
		this.info_type = info_type;
	}

	public boolean isCheckBoxShow() {
		return isCheckBoxShow;
	}

	/**
	 * The setter name drops the "is" prefix, which gives the bean property the name checkBoxShow;
	 * it pairs with the isCheckBoxShow() getter.
	 */
	public void setCheckBoxShow(boolean isCheckBoxShow) {
		this.isCheckBoxShow = isCheckBoxShow;
	}

	public CarpoolInfo getCarpoolInfo() {
		return carpoolInfo;
	}

	public void setCarpoolInfo(CarpoolInfo carpoolInfo) {
		this.carpoolInfo = carpoolInfo;
	}

	public SecondHand getSecondHand() {
		return secondHand;
	}

	public void setSecondHand(SecondHand secondHand) {
		this.secondHand = secondHand;
	}

	public HouseKeepingInfo getHouseKeepingInfo() {
		return houseKeepingInfo;
	}

	public void setHouseKeepingInfo(HouseKeepingInfo houseKeepingInfo) {
		this.houseKeepingInfo = houseKeepingInfo;
	}

	public PetsInfo getPetsInfo() {
		return petsInfo;
	}

	public void setPetsInfo(PetsInfo petsInfo) {
		this.petsInfo = petsInfo;
	}

	public TeacherInfo getTeacherInfo() {
		return teacherInfo;
	}

	public void setTeacherInfo(TeacherInfo teacherInfo) {
		this.teacherInfo = teacherInfo;
	}

	public ParentChildInfo getParentChildInfo() {
		return parentChildInfo;
	}

	public void setParentChildInfo(ParentChildInfo parentChildInfo) {
		this.parentChildInfo = parentChildInfo;
	}

}
