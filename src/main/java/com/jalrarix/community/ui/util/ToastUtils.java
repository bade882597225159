/*
 * Builds the toast content in code, a translucent black box with the icon above white text,
 * instead of using a layout.
 */
package com.jalrarix.community.ui.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts with an icon.
 */
public class ToastUtils {

	/** Shows a short toast in the middle of the screen with the icon above the text. */
	public static void showCustomToast(Context context, int iconResId, String text) {
		float density = context.getResources().getDisplayMetrics().density;
		// 16 dp of padding around the box, with half of that between the icon and the text.
		int pad = (int) (16 * density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.setPadding(pad, pad, pad, pad);
		content.setBackgroundColor(0xCC000000);
		ImageView icon = new ImageView(context);
		icon.setImageResource(iconResId);
		content.addView(icon);
		TextView message = new TextView(context);
		message.setTextColor(0xFFFFFFFF);
		message.setGravity(Gravity.CENTER);
		message.setPadding(0, pad / 2, 0, 0);
		message.setText(text);
		content.addView(message);

		// Using the application context keeps the toast from holding on to the calling activity
		// while it is showing.
		Toast toast = new Toast(context.getApplicationContext());
		toast.setView(content);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
