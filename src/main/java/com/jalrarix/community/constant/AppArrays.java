/*
 * Holds a small static city table keyed by short code with a display name as value, and offers
 * lookups in both directions over it; the map is mutable static state shared by every caller.
 */
package com.jalrarix.community.constant;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppArrays {
	public static String default_tel = "400-000-0000";
	/**
	 * LinkedHashMap keeps insertion order, so iteration yields nj, hf, wh in that order.
	 */
	public static Map<String, String> citys = new LinkedHashMap<String, String>();
	static {
		citys.put("nj", "南京");
		citys.put("hf", "合肥");
		citys.put("wh", "芜湖");
	}

	public static Map<String, String> getCitys() {
		return citys;
	}

	/**
	 * Scans every entry and returns the value whose key equals cityName, or null if none does; a
	 * null cityName throws NullPointerException.
	 */
	public static String getCity(String cityName) {
		String city2x = null;
		for (Map.Entry<String, String> city : citys.entrySet()) {
			if (cityName.equals(city.getKey())) {
				city2x = city.getValue();
			}
		}
		return city2x;
	}

	/**
	 * Returns the keys, not the values, in insertion order: {"nj", "hf", "wh"}.
	 */
	public static String[] getCityShowNames() {
		return citys.keySet().toArray(new String[0]);
	}

	/**
	 * Reverse lookup from display name to key; returns an empty string when nothing matches, and
	 * the last matching key if names repeat.
	 */
	public static String getCityShowname(String city) {
		String cityKey = "";
		for (Map.Entry<String, String> entry : citys.entrySet()) {
			if (city.equals(entry.getValue())) {
				cityKey = entry.getKey();
			}
		}
		return cityKey;
	}

	public static String getCityKey(String citypy) {

		return null;
	}

	public static List<String> localCityName;
	public static Context context;
	
}
