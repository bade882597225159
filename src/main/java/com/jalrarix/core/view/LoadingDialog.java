/*
 * Builds a dialog whose content, made in code, is a padded horizontal row of an indeterminate
 * spinner and a white message, using the theme passed to the Dialog constructor.
 */
package com.jalrarix.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.core.R;

/**
 * A spinner with a message, shown while a task runs. A message id of zero or less shows the
 * default text.
 */
public class LoadingDialog extends Dialog {
	/** The message beside the spinner. */
	protected final TextView message;

	public LoadingDialog(Context context, int theme) {
		this(context, theme, 0);
	}

	public LoadingDialog(Context context, int theme, int messageResId) {
		super(context, theme);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		// This is 16dp in pixels, e.g. 48 px at density 3.0, used around the row and between the
		// spinner and the text.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		content.setBackgroundColor(0xCC000000);
		content.addView(new ProgressBar(context));
		message = new TextView(context);
		message.setTextColor(0xFFFFFFFF);
		message.setPadding(pad, 0, 0, 0);
		// Zero, which the two-argument constructor passes, or any negative id falls back to
		// R.string.loading.
		message.setText(messageResId > 0 ? messageResId : R.string.loading);
		content.addView(message);
		setContentView(content);
	}
}
