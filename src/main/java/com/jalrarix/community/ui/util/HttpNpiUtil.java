/*
 * Joins a map into key=value pairs separated by &, without encoding; a null or empty map gives an
 * empty string, and {a=1,b=2} gives a=1&b=2 in the map's iteration order.
 */
package com.jalrarix.community.ui.util;

import java.util.Map;

public class HttpNpiUtil {
	
	/**
	 * key=value&key1=value1....
	 * @param params
	 * @return
	 */
	public static String parseMapToString(Map<String, String> params) {
		String param = "";
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				param += entry.getKey() + "=" + entry.getValue() + "&";
			}
			param = param.substring(0,param.length()-1);
		}
		return param;
	}
}
