package com.jalrarix.core.util.lbs;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;

import com.jalrarix.core.constant.CorePreferences;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A blocking one-shot location from the platform LocationManager (the Baidu location SDK is not
 * used). The result's extras carry "city" and "addr" when an address was asked for and the
 * Geocoder found one. Call it off the UI thread.
 */
public class MyLocation {
	private final Context context;

	public MyLocation(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public Location getLocationByBaiduLocApi(boolean useGps, int timeoutMs) {
		return getLocationByBaiduLocApi(useGps, (long) timeoutMs, true);
	}

	/**
	 * The last known or a fresh fix from the network provider (and GPS when useGps), waiting at
	 * most timeoutMs; null when none came or location is not permitted.
	 */
	public Location getLocationByBaiduLocApi(boolean useGps, long timeoutMs, boolean needAddress) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		Location location = null;
		HandlerThread thread = new HandlerThread("MyLocation");
		final Location[] fix = new Location[1];
		final CountDownLatch latch = new CountDownLatch(1);
		LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location l) {
				fix[0] = l;
				latch.countDown();
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		try {
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location == null && useGps) {
				location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location == null) {
				thread.start();
				if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener, thread.getLooper());
				}
				if (useGps && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, thread.getLooper());
				}
				latch.await(timeoutMs, TimeUnit.MILLISECONDS);
				location = fix[0];
			}
		} catch (SecurityException e) {
			CorePreferences.ERROR(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			try {
				lm.removeUpdates(listener);
			} catch (SecurityException e) {
				CorePreferences.ERROR(e);
			}
			thread.quit();
		}
		if (location == null) {
			return null;
		}
		location = new Location(location);
		Bundle extras = new Bundle();
		if (needAddress && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context, Locale.getDefault())
						.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address a = addresses.get(0);
					extras.putString("city", a.getLocality());
					extras.putString("addr", a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getLocality());
				}
			} catch (Exception e) {
				CorePreferences.ERROR(e);
			}
		}
		location.setExtras(extras);
		return location;
	}
}
