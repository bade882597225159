/*
 * A LoadingDialog whose default message is the app's loading text.
 */
package com.jalrarix.community.ui.util;

import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.core.view.LoadingDialog;

/**
 * The app's loading dialog: a spinner and a message, the message set later with setResId so a
 * task can build the dialog before it knows its text.
 */
public class CustomProgressDialog extends LoadingDialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme, R.string.loading);
	}

	/** Sets the message from a string resource. */
	public void setResId(int resId) {
		// message is the text view inherited from LoadingDialog.
		message.setText(resId);
	}
}
