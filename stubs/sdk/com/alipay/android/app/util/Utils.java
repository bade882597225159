// Stand-in for the Alipay SDK's Utils: the user agent of the pay web page.
package com.alipay.android.app.util;

import android.content.Context;
import android.os.Build;

public class Utils {

	public static String getUserAgent(Context context) {
		return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") " + context.getPackageName();
	}
}
