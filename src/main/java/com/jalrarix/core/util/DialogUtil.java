/*
 * Builds a two-button AlertDialog whose exits all reach the listener. The positive button calls
 * onPositive. The negative button and a cancel, such as the back key, both call onNegative. A
 * button click dismisses rather than cancels, so the listener hears exactly one outcome.
 */
package com.jalrarix.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalrarix.core.inter.ConfirmDialogListener;

/**
 * Confirm dialogs built from string resources.
 */
public class DialogUtil {

	/** Title, message and two buttons; backing out of the dialog counts as the negative button. */
	public static void showConfrimDialog(Context context, int titleRes, int msgRes, int positiveRes,
			int negativeRes, final ConfirmDialogListener listener) {
		new AlertDialog.Builder(context).setTitle(titleRes).setMessage(msgRes)
				.setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onPositive(dialog);
					}
				}).setNegativeButton(negativeRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onNegative(dialog);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Without this, backing out would close the dialog without telling the
						// listener.
						listener.onNegative(dialog);
					}
				}).show();
	}
}
