/*
 * dp2px multiplies by the screen density: 10 dp at density 1.5 gives 15 px.
 */
package com.jalrarix.community.ui.util;

import android.content.Context;

/**
 * Converts between density-independent and screen pixels.
 */
public class DisplayUtil {

	public static float dp2px(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
