// Stand-in for the Alipay SDK's WapPayActivity: a billing service that never takes a payment; it closes at once with the payment not made.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Bundle;

public class WapPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
