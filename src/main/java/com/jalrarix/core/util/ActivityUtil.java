package com.jalrarix.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts and dialogs shown on behalf of activities and tasks.
 */
public class ActivityUtil {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
