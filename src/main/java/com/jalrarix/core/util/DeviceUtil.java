/*
 * Two static checks that query system services on each call and report false when a service is
 * missing.
 */
package com.jalrarix.core.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network and location state of the device.
 */
public class DeviceUtil {

	/** True when the active network is connected. */
	public static boolean isNetConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network at all gives null, such as in airplane mode.
		return info != null && info.isConnected();
	}

	/** True when the GPS or the network location provider is on. */
	public static boolean isOpenLoaction(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Either provider is enough; the passive provider is not checked.
		return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}
}
