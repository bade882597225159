/*
 * Callback for returning from login, plus a string key constant.
 */
package com.jalrarix.community.interfaces;

public interface OnPageReturnListener {
	public static final String LOGIN_RETURN = "login_return";
	public void loginReturn();
}
