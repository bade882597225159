// Stand-in for the Umeng push SDK's UmengRegistrar: the device's push registration id.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	/** Empty: the device never registers with a push server. */
	public static String getRegistrationId(Context context) {
		return PushAgent.getInstance(context).getRegistrationId();
	}
}
