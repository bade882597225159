/*
 * Masks a phone number with five stars, keeping characters 0–2 and from index 8 on.
 */
package com.jalrarix.community.ui.util;

public class NumberUtil {
	public static String getEncryptPhoneNum(String phonenum){
		return phonenum.substring(0, 3) + "*****" + phonenum.substring(8);
	}
}
