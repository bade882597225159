/*
 * Receives either button of a confirm dialog, along with the dialog that holds it.
 */
package com.jalrarix.core.inter;

import android.content.DialogInterface;

/**
 * The two buttons of a confirm dialog.
 */
public interface ConfirmDialogListener {
	public void onPositive(DialogInterface dialog);

	public void onNegative(DialogInterface dialog);
}
