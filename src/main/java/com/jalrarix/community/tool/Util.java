/*
 * Static readers of the context's current DisplayMetrics; nothing is cached, so each call returns
 * the value at that moment.
 */
package com.jalrarix.community.tool;

import android.content.Context;

/**
 * Screen measures.
 */
public class Util {

	/** The screen width in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The screen height in pixels. */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The screen's density: pixels per density-independent pixel. */
	public static float getScreenDensity(Context context) {
		// Multiply dp by this to get pixels, e.g. 10 dp at density 2.0 is 20 px.
		return context.getResources().getDisplayMetrics().density;
	}
}
