/*
 * Holds six text fields, namely service time, category id and name, service description, an active
 * marker and a phone number, each with a plain getter and setter. No field is converted or
 * checked, so time and active values reach callers as raw strings, and any field never set stays
 * null.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class HouseKeepingHefeiInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
        
        private String h_server_time;
    	private String h_cate_id;
    	private String h_cate_name;
    	private String  h_server_desc;
    	/**
    	 * Kept as text, not boolean; callers decide which string means active.
    	 */
    	private String h_server_active;
    	private String h_server_phone;
		public String getH_server_time() {
			return h_server_time;
		}
		public void setH_server_time(String h_server_time) {
			this.h_server_time = h_server_time;
		}
		public String getH_cate_id() {
			return h_cate_id;
		}
		public void setH_cate_id(String h_cate_id) {
			this.h_cate_id = h_cate_id;
		}
		public String getH_cate_name() {
			return h_cate_name;
		}
		public void setH_cate_name(String h_cate_name) {
			this.h_cate_name = h_cate_name;
		}
		public String getH_server_desc() {
			return h_server_desc;
		}
		public void setH_server_desc(String h_server_desc) {
			this.h_server_desc = h_server_desc;
		}
		public String getH_server_active() {
			return h_server_active;
		}
		public void setH_server_active(String h_server_active) {
			this.h_server_active = h_server_active;
		}
		public String getH_server_phone() {
			return h_server_phone;
		}
		public void setH_server_phone(String h_server_phone) {
			this.h_server_phone = h_server_phone;
		}		
}
