/*
 * Holds one delivery address as strings through plain getters and setters, and takes part in
 * SharedPreferencesDTO storage through isSame, which treats two addresses as the same record when
 * their a_id values match. toString prints every field for logging. Province, city and district
 * each appear twice, as a code field and a _name field, and nothing keeps the two in step.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

public class Address extends SharedPreferencesDTO<Address> {

	/**
	 * Changing this id makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 4445295656341285494L;
	private String a_id;
	private String a_name;
	/**
	 * a_city, a_district and a_province are separate from the *_name fields below; setting one
	 * never updates the other.
	 */
	private String a_city;
	private String a_district;
	private String a_province;
	/**
	 * Default status is a string; this class does not check its values.
	 */
	private String a_isdefault;
	private String a_code;
	private String a_address_detail;
	private String a_tel;
	private String a_province_name;
	private String a_city_name;
	private String a_district_name;

	public String getA_id() {
		return a_id;
	}

	public void setA_id(String a_id) {
		this.a_id = a_id;
	}

	public String getA_name() {
		return a_name;
	}

	public void setA_name(String a_name) {
		this.a_name = a_name;
	}

	public String getA_isdefault() {
		return a_isdefault;
	}

	public void setA_isdefault(String a_isdefault) {
		this.a_isdefault = a_isdefault;
	}

	public String getA_code() {
		return a_code;
	}

	public void setA_code(String a_code) {
		this.a_code = a_code;
	}

	public String getA_address_detail() {
		return a_address_detail;
	}

	public void setA_address_detail(String a_address_detail) {
		this.a_address_detail = a_address_detail;
	}

	public String getA_tel() {
		return a_tel;
	}

	public void setA_tel(String a_tel) {
		this.a_tel = a_tel;
	}

	public String getA_province_name() {
		return a_province_name;
	}

	public void setA_province_name(String a_province_name) {
		this.a_province_name = a_province_name;
	}

	public String getA_city_name() {
		return a_city_name;
	}

	public void setA_city_name(String a_city_name) {
		this.a_city_name = a_city_name;
	}

	public String getA_district_name() {
		return a_district_name;
	}

	public void setA_district_name(String a_district_name) {
		this.a_district_name = a_district_name;
	}

	public String getA_city() {
		return a_city;
	}

	public void setA_city(String a_city) {
		this.a_city = a_city;
	}

	public String getA_district() {
		return a_district;
	}

	public void setA_district(String a_district) {
		this.a_district = a_district;
	}

	public String getA_province() {
		return a_province;
	}

	public void setA_province(String a_province) {
		this.a_province = a_province;
	}

	@Override
	public boolean isSame(Address arg) {
		// Only ids are compared, so two addresses with the same a_id but different details count
		// as the same. This instance's a_id and arg must be non-null.
		return this.a_id.equals(arg.getA_id());
	}

	@Override
	public String toString() {
		// Null fields print as "null"; the phone and detailed address are included too.
		return "Address [a_id=" + a_id + ", a_name=" + a_name + ", a_city=" + a_city + ", a_district=" + a_district
				+ ", a_province=" + a_province + ", a_isdefault=" + a_isdefault + ", a_code=" + a_code
				+ ", a_address_detail=" + a_address_detail + ", a_tel=" + a_tel + ", a_province_name="
				+ a_province_name + ", a_city_name=" + a_city_name + ", a_district_name=" + a_district_name + "]";
	}

}
