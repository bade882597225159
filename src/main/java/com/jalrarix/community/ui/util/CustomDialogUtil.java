/*
 * Two entry points. The resource-id version turns every id into a string and calls the string
 * version. The string version builds and shows an AlertDialog whose two buttons forward to the
 * listener.
 */
package com.jalrarix.community.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalrarix.core.inter.ConfirmDialogListener;

/**
 * A confirm dialog with a title, a message and two buttons that report to a listener.
 */
public class CustomDialogUtil {

	public static void showCustomerDialog(Context context, int title, int message, int ok,
			int cancel, ConfirmDialogListener listener) {
		showCustomerDialog(context, context.getString(title), context.getString(message),
				context.getString(ok), context.getString(cancel), listener);
	}

	public static void showCustomerDialog(Context context, String title, String message,
			String ok, String cancel, final ConfirmDialogListener listener) {
		// listener must not be null. A click passes it the dialog, which AlertDialog dismisses by
		// itself after the button is pressed.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onPositive(dialog);
					}
				}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onNegative(dialog);
					}
				}).show();
	}
}
