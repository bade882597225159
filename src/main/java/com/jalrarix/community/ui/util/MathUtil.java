/*
 * Rounding and formatting helpers for doubles. convertDouble rounds by scaling: 3.14159 with dec 2
 * becomes 314.159, rounds to 314, then 3.14, and logs both values. d2StrWith2Dec(double) groups
 * thousands with two fixed decimals, so 1234.5 becomes 1,234.50, and d2Str drops the ".0" from
 * whole values, so 3.0 becomes 3.
 */
package com.jalrarix.community.ui.util;

import com.jalrarix.core.constant.CorePreferences;

import java.text.DecimalFormat;

public class MathUtil {
	public static double convertDouble(double d, int dec) {
		CorePreferences.DEBUG("befor:" + d);
		long lg = Math.round(d * Math.pow(10, dec));
		double t = lg / Math.pow(10, dec);
		CorePreferences.DEBUG("after:" + t);
		return t;
	}

	/**
	 * fomat double to string with two decimal
	 * 
	 * @param d
	 * @return
	 */
	public static String d2StrWith2Dec(double d) {
		DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
		return decimalFormat.format(d);
	}

	/**
	 * fomat double to string with  decimal
	 * 
	 * @param d
	 * @param decimalnum
	 * @return
	 */
	public static String d2StrWith2Dec(double d, int decimalnum) {
		String format_pattern = "#,##0";
		if (decimalnum > 0) {
			for (int i = 1; i < decimalnum; i++) {
				if (i == 1) {
					format_pattern += ".";
				}
				format_pattern += "0";
			}
		}
		DecimalFormat decimalFormat = new DecimalFormat(format_pattern);
		return decimalFormat.format(d);
	}
	public  static String d2Str(double d){
		if(d%1==0){
			return String.valueOf((long)d);
		}else{
			return String.valueOf(d);
		}
	}
	
}
