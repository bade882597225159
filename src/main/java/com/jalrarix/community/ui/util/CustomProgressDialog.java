package com.jalrarix.community.ui.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.core.view.LoadingDialog;

/**
 * The app's loading dialog: a spinner and a message, the message set later with setResId so a
 * task can build the dialog before it knows its text.
 */
public class CustomProgressDialog extends LoadingDialog {

	private final TextView message;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		content.setBackgroundColor(0xCC000000);
		content.addView(new ProgressBar(context));
		message = new TextView(context);
		message.setTextColor(0xFFFFFFFF);
		message.setPadding(pad, 0, 0, 0);
		message.setText(R.string.loading);
		content.addView(message);
		setContentView(content);
	}

	/** Sets the message from a string resource. */
	public void setResId(int resId) {
		message.setText(resId);
	}
}
