/*
 * Two stateless static helpers: one opens the location settings screen, the other copies a map's
 * keys into a new list.
 */
package com.jalrarix.community.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Helpers shared by the location and the search-condition screens.
 */
public class AppMethods {

	/** Opens the system location settings so the user can turn location on. */
	public static void showLocationSets(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// A context that is not an Activity, such as the application, can only start an activity
		// with FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * The keys of map in their insertion order; null gives an empty list. subway is false at
	 * every caller and does not change the result.
	 */
	public static List<String> mapKeyTolistSubWay(LinkedHashMap<String, ?> map, boolean subway) {
		// A new list on each call, so changing it leaves the map untouched.
		List<String> keys = new ArrayList<String>();
		if (map != null) {
			keys.addAll(map.keySet());
		}
		return keys;
	}
}
