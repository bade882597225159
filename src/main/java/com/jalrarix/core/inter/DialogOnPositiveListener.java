/*
 * Receives only the positive button of a confirm dialog.
 */
package com.jalrarix.core.inter;

import android.content.DialogInterface;

/**
 * The OK button of a confirm dialog.
 */
public interface DialogOnPositiveListener {
	public void onPositive(DialogInterface dialog);
}
