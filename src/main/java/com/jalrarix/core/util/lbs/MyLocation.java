/*
 * Wraps the Baidu client's callback in a blocking call. Each call starts a fresh LocationClient
 * whose listener releases a latch on the first fix. The caller waits on that latch until the fix
 * arrives or the timeout passes, then stops the client and copies the fix into an
 * android.location.Location.
 */
package com.jalrarix.core.util.lbs;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A blocking one-shot location from the Baidu location client. The result's extras carry "city"
 * and "addr" when an address was asked for. Call it off the UI thread.
 */
public class MyLocation {
	private final Context context;

	public MyLocation(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public Location getLocationByBaiduLocApi(boolean useGps, int timeoutMs) {
		// This overload always asks for the address.
		return getLocationByBaiduLocApi(useGps, (long) timeoutMs, true);
	}

	/**
	 * The client's first fix, waiting at most timeoutMs; null when none came.
	 */
	public Location getLocationByBaiduLocApi(boolean useGps, long timeoutMs, boolean needAddress) {
		// A one-slot array lets the anonymous listener hand the fix back to the waiting thread.
		final BDLocation[] fix = new BDLocation[1];
		final CountDownLatch latch = new CountDownLatch(1);
		LocationClient client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(useGps);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				fix[0] = location;
				latch.countDown();
			}
		});
		client.start();
		try {
			// The result of await is not checked; fix[0] alone tells whether a fix came.
			latch.await(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// An interrupt ends the wait early; the interrupt flag is restored for the caller, and
			// any fix that has already arrived is still used.
			Thread.currentThread().interrupt();
		} finally {
			client.stop();
		}
		if (fix[0] == null) {
			return null;
		}
		Location location = new Location("baidu");
		location.setLatitude(fix[0].getLatitude());
		location.setLongitude(fix[0].getLongitude());
		location.setAccuracy(fix[0].getRadius());
		Bundle extras = new Bundle();
		// Without an address, the extras bundle is still set but left empty.
		if (needAddress) {
			extras.putString("city", fix[0].getCity());
			extras.putString("addr", fix[0].getAddrStr());
		}
		location.setExtras(extras);
		return location;
	}
}
