/*
 * Groups string constants used across the app: an app key, category names in a nested class, and
 * intent action names; interface fields are implicitly public static final.
 */
package com.jalrarix.community.constant;

public interface App {
	String APP_KEY = "community";
	
	/**
	 * A class nested in an interface is implicitly static, so these are read as App.Category.SIGN
	 * and so on.
	 */
	public class Category {

		public static final String SIGN = "sign";
		public static final String INDEX = "index";
		public static final String BIND_COMMUNITY = "bind_community";
		public static final String LOGIN_BIND_PHONE = "login_bind_phone";
		public static final String BIND_XQB_PHONE = "bind_xqb_phone";	
		
	}
	public static final String INTENT_ACTION_REFRESHLIST = "intent_action_refreshlist";
	public static final String INTENT_ACTION_SHOW_TOAST = "intent_action_show_toast";
	public static final String INTENT_ACTION_SHOWNUM = "intent_action_shownum";
	
	public static final String PULL_ACCOUNT_PASSWORD = "123456";
}
