/*
 * Holds the WeChat app id that ShareUtil reads each time it shares through WeChat.
 */
package com.jalrarix.core.sop;

/**
 * Keys of the sharing channels, set by the app at start.
 */
public class Constants {
	/**
	 * A mutable public field; the setter below only assigns it.
	 */
	public static String WEIXIN_APP_ID = "";

	public static void setWEIXIN_APP_ID(String appId) {
		WEIXIN_APP_ID = appId;
	}
}
