// Stand-in for the Baidu map SDK's SDKInitializer: the stand-in map needs no engine or key, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/** Called before a layout with a MapView is inflated; nothing to do here. */
	public static void initialize(Context context) {
	}
}
