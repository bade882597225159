// Stand-in for the Alipay SDK's Loading: a dialog with a spinner, shown while the pay page loads.
package com.alipay.android.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class Loading extends Dialog {

	public Loading(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		setCancelable(false);
	}
}
