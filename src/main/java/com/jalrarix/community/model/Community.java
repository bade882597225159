/*
 * Community record kept through SharedPreferencesDTO. It holds id, name, address, coordinates,
 * phone, bbs_fid, a nested CommunityProperty, and district and street ids with names. isSame
 * decides identity from c_id alone. toString lists every field, including the nested property's
 * own toString.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

public class Community extends SharedPreferencesDTO<Community> {
	private static final long serialVersionUID = 6092197005303717799L;

	private String c_id;
	private String c_name;
	private String c_address;
	/**
	 * Longitude and latitude are kept as strings; any parsing into numbers is left to callers.
	 */
	private String c_longitude;
	private String c_latitude;
	private String c_tel;

	private String bbs_fid;

	/**
	 * Held by reference as set; toString prints its toString, or "null" when unset.
	 */
	private CommunityProperty c_property;
	
	private String c_district_id;// 区域id
	private String c_district;// 区域名称
	
	private String c_street_id;// 商圈id
	private String c_street;// 商圈名称

	
	
	public String getC_district_id() {
		return c_district_id;
	}

	public void setC_district_id(String c_district_id) {
		this.c_district_id = c_district_id;
	}

	public String getC_district() {
		return c_district;
	}

	public void setC_district(String c_district) {
		this.c_district = c_district;
	}

	public String getC_street_id() {
		return c_street_id;
	}

	public void setC_street_id(String c_street_id) {
		this.c_street_id = c_street_id;
	}

	public String getC_street() {
		return c_street;
	}

	public void setC_street(String c_street) {
		this.c_street = c_street;
	}

	@Override
	public boolean isSame(Community compare) {
	    
	    // compare must not be null, because getC_id is called on it directly. Only the ids are
	    // compared; every other field is ignored.
	    String  compareId = compare.getC_id();
		// Returns true only when both ids are non-null and equal. Example: ids "12" and "12" give
		// true; an incoming null id gives false even if this c_id is also null.
		return compareId!=null&&compareId.equals(c_id);
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String cId) {
		c_id = cId;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String cName) {
		c_name = cName;
	}

	public String getC_address() {
		return c_address;
	}

	public void setC_address(String cAddress) {
		c_address = cAddress;
	}

	public String getC_longitude() {
		return c_longitude;
	}

	public void setC_longitude(String longitude) {
		c_longitude = longitude;
	}

	public String getC_latitude() {
		return c_latitude;
	}

	public void setC_latitude(String latitude) {
		c_latitude = latitude;
	}

	public String getC_tel() {
		return c_tel;
	}

	public void setC_tel(String cTel) {
		c_tel = cTel;
	}

	/**
	 * @return the bbs_fid
	 */
	public String getBbs_fid() {
		return bbs_fid;
	}

	/**
	 * @param bbsFid
	 *            the bbs_fid to set
	 */
	public void setBbs_fid(String bbsFid) {
		bbs_fid = bbsFid;
	}

	/**
	 * @return the c_property
	 */
	public CommunityProperty getC_property() {
		return c_property;
	}

	/**
	 * @param cProperty
	 *            the c_property to set
	 */
	public void setC_property(CommunityProperty cProperty) {
		c_property = cProperty;
	}

	@Override
	public String toString() {
		// String concatenation renders any unset field as the text "null".
		return "Community [c_id=" + c_id + ", c_name=" + c_name
				+ ", c_address=" + c_address + 
				", c_district_id=" + c_district_id + 
				", c_district=" + c_district +
				", c_street_id=" + c_street_id +
				", c_street=" + c_street +
				", c_longitude="+ c_longitude + ", c_latitude=" + c_latitude
				+ ", c_tel=" + c_tel + ", bbs_fid=" + bbs_fid + ", c_property="
				+ c_property + "]";
	}

}
