/*
 * Plain data holder for one profile record: an id, an int type code, a float score and two dozen
 * text fields covering name, head image, pay range, personal details, job details, phone, order
 * flag, service, company and company id. Each field has a getter and a void setter that stores the
 * value exactly as given, with no validation, trimming or conversion, so null and empty strings
 * pass straight through. Setters do not return this, unlike the chaining setters of HomeEntrances.
 * Values that look numeric, such as pay, age, height and weight, are kept as strings, so any
 * comparison or arithmetic must parse them first.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class HomeMakingBean extends BaseBean {

	private String h_id;
	/**
	 * Primitive int, so an object whose type was never set reports 0.
	 */
	private int h_type;
	private String h_name;
	private String h_head;
	/**
	 * Primitive float, so an unset score reads as 0.0f.
	 */
	private float h_score;
	/**
	 * Start and end pay are separate strings; nothing here checks that the start is not above the
	 * end, or that either is a number.
	 */
	private String h_start_pay;
	private String h_end_pay;
	private String h_age;
	private String h_native;
	private String h_nation;
	private String h_education;
	private String h_seniority;
	private String h_job_content;
	private String h_zodiac;
	private String h_constellation;
	private String h_stature;
	private String h_weight;
	private String h_job_area;
	private String h_language;
	private String h_cooking;
	private String h_phone;
	/**
	 * Held as text rather than boolean, so callers must compare the string to decide its meaning.
	 */
	private String is_order;
	private String h_service;
	private String h_other_pay;
	private String h_company;
	private String h_com_detro;
	private String h_c_id;
	
	public String getH_com_detro() {
		return h_com_detro;
	}
	public void setH_com_detro(String h_com_detro) {
		this.h_com_detro = h_com_detro;
	}
	public String getH_company() {
		return h_company;
	}
	public void setH_company(String h_company) {
		this.h_company = h_company;
	}
	public String getH_c_id() {
		return h_c_id;
	}
	public void setH_c_id(String h_c_id) {
		this.h_c_id = h_c_id;
	}
	public String getH_other_pay() {
		return h_other_pay;
	}
	public void setH_other_pay(String h_other_pay) {
		this.h_other_pay = h_other_pay;
	}
	public String getIs_order() {
		return is_order;
	}
	public void setIs_order(String is_order) {
		this.is_order = is_order;
	}
	public String getH_service() {
		return h_service;
	}
	public void setH_service(String h_service) {
		this.h_service = h_service;
	}
	public String getH_phone() {
		return h_phone;
	}
	public void setH_phone(String h_phone) {
		this.h_phone = h_phone;
	}
	public String getH_id() {
		return h_id;
	}
	public void setH_id(String h_id) {
		this.h_id = h_id;
	}
	/**
	 * Returns 0 both for an explicit type 0 and for a record where the type was never set; callers
	 * cannot tell the two apart.
	 */
	public int getH_type() {
		return h_type;
	}
	public void setH_type(int h_type) {
		this.h_type = h_type;
	}
	public String getH_name() {
		return h_name;
	}
	public void setH_name(String h_name) {
		this.h_name = h_name;
	}
	public String getH_head() {
		return h_head;
	}
	public void setH_head(String h_head) {
		this.h_head = h_head;
	}
	/**
	 * Same default rule as the type: a missing score and a real score of zero both return 0.0f.
	 */
	public float getH_score() {
		return h_score;
	}
	public void setH_score(float h_score) {
		this.h_score = h_score;
	}
	public String getH_start_pay() {
		return h_start_pay;
	}
	public void setH_start_pay(String h_start_pay) {
		this.h_start_pay = h_start_pay;
	}
	public String getH_end_pay() {
		return h_end_pay;
	}
	public void setH_end_pay(String h_end_pay) {
		this.h_end_pay = h_end_pay;
	}
	public String getH_age() {
		return h_age;
	}
	public void setH_age(String h_age) {
		this.h_age = h_age;
	}
	public String getH_native() {
		return h_native;
	}
	public void setH_native(String h_native) {
		this.h_native = h_native;
	}
	public String getH_nation() {
		return h_nation;
	}
	public void setH_nation(String h_nation) {
		this.h_nation = h_nation;
	}
	public String getH_education() {
		return h_education;
	}
	public void setH_education(String h_education) {
		this.h_education = h_education;
	}
	public String getH_seniority() {
		return h_seniority;
	}
	public void setH_seniority(String h_seniority) {
		this.h_seniority = h_seniority;
	}
	public String getH_job_content() {
		return h_job_content;
	}
	public void setH_job_content(String h_job_content) {
		this.h_job_content = h_job_content;
	}
	public String getH_zodiac() {
		return h_zodiac;
	}
	public void setH_zodiac(String h_zodiac) {
		this.h_zodiac = h_zodiac;
	}
	public String getH_constellation() {
		return h_constellation;
	}
	public void setH_constellation(String h_constellation) {
		this.h_constellation = h_constellation;
	}
	public String getH_stature() {
		return h_stature;
	}
	public void setH_stature(String h_stature) {
		this.h_stature = h_stature;
	}
	public String getH_weight() {
		return h_weight;
	}
	public void setH_weight(String h_weight) {
		this.h_weight = h_weight;
	}
	public String getH_job_area() {
		return h_job_area;
	}
	public void setH_job_area(String h_job_area) {
		this.h_job_area = h_job_area;
	}
	public String getH_language() {
		return h_language;
	}
	public void setH_language(String h_language) {
		this.h_language = h_language;
	}
	public String getH_cooking() {
		return h_cooking;
	}
	public void setH_cooking(String h_cooking) {
		this.h_cooking = h_cooking;
	}
	
	
	
}
