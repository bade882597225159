/*
 * Keeps a static table from city display names to short city codes, built lazily on the first call
 * to any lookup and kept in insertion order. Lookups run both ways: display name to code by map
 * key, and code to display name by scanning every entry. The remaining helpers find an array index
 * and collect a map's keys.
 */
package com.jalrarix.community.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Arrays {
	public static final String CITY_NANJING = "nj";// 南京
	public static final String CITY_HEFEI = "hf";// 合肥
	public static final String CITY_WUHU = "wh";// 芜湖
	/**
	 * Keys are display names and values are codes; LinkedHashMap keeps the order 南京, 合肥, 芜湖 for
	 * every list built from it.
	 */
	private static Map<String, String> citys;
	private static Map<String, String> cityLocation;
	// 获取城市显示名称列表
	public static String[] getCityShowNames(){
		if(citys == null){
			initCitys();
		}
		// Returns display names in insertion order, e.g. {"南京", "合肥", "芜湖"}.
		return citys.keySet().toArray(new String[]{});
		
	}
	// 初始化城市列表
	private static void initCitys(){
		citys = new LinkedHashMap<String, String>();
		citys.put("南京", CITY_NANJING);
		citys.put("合肥", CITY_HEFEI);
		citys.put("芜湖", CITY_WUHU);
	}
	
	/**获取城市代号;
	 * @param showname 城市显示
	 * @return 城市代号
	 */
	public static String getCity(String showname){
		if(citys == null){
			initCitys();
		}
		// An unknown display name returns null.
		return citys.get(showname);
	}
	/**根据城市代号获取城市显示名称
	 * @param city
	 * @return
	 */
	public static String getCityShowname(String city){
		if(citys == null){
			initCitys();
		}
		String showname = "";
		
		// Scans every entry, so an unknown code returns "", and a null city throws.
		for (Map.Entry<String, String> e : citys.entrySet()) {
			if (city.equals(e.getValue())) {
				showname=e.getKey();
			}
		}
		
		return showname;
	}
	
	/**获取值在数组中的下标;
	 * @param arrays 数组
	 * @param value 要查找的值
	 * @return 下标，找不到时为 0
	 */
	public static int parseValueToIndex(String[] arrays,String value){
		// E.g. ({"a","b"}, "b") gives 1, but a missing value also gives 0, the same as a match at
		// index 0. value must be non-null for a non-empty array.
		if (arrays != null) {
			for (int j = 0; j < arrays.length; j++) {
				if (value.equals(arrays[j])) {
					return j;
				}
			}
		}
		return 0;
	}
	
	public static Map<String, String> getCitys() {
		if(citys == null){
			initCitys();
		}
		// Returns the shared map itself, so changes made by callers affect every later lookup.
		return citys;
	}
	
	
	// 取出 map 的全部 key 组成列表
	public static ArrayList mapValueTolist(Map map){
		ArrayList list = null;
		Iterator iter;
		Map.Entry entry;  
		// A null or empty map gives null rather than an empty list; otherwise the keys are listed
		// in the map's iteration order.
		if(map!=null && !map.isEmpty()){
			list = new ArrayList();
			iter = map.entrySet().iterator(); 
			
			while(iter.hasNext()){  
				entry = (Map.Entry) iter.next();  
				list.add(entry.getKey());  
			}  
		}
		return list;
	}
}
