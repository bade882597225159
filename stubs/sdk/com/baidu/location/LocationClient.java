// Stand-in for the Baidu location SDK's LocationClient: a device that reports the position the settings give (system properties community.lat, community.lng, community.city, community.addr; by default a point in Nanjing).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String DEFAULT_LAT = "32.0415";
	private static final String DEFAULT_LNG = "118.7781";
	private static final String DEFAULT_CITY = "南京市";
	/** A network fix's accuracy, in metres. */
	private static final float RADIUS = 40;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	/**
	 * The context is ignored and nothing is started here, unlike the SDK's client, which uses the
	 * context to bind to its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Reports one fix to the listeners: later on the calling thread's looper, like the SDK, or at
	 * once when the calling thread has no looper.
	 */
	public void start() {
		started = true;
		final BDLocation location = settingLocation();
		Looper looper = Looper.myLooper();
		if (looper == null) {
			report(location);
			return;
		}
		new Handler(looper).post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					report(location);
				}
			}
		});
	}

	/** A fix that start posted and that has not been reported yet is dropped. */
	public void stop() {
		started = false;
	}

	private void report(BDLocation location) {
		List<BDLocationListener> copy;
		synchronized (listeners) {
			copy = new ArrayList<BDLocationListener>(listeners);
		}
		for (BDLocationListener listener : copy) {
			listener.onReceiveLocation(location);
		}
	}

	private static BDLocation settingLocation() {
		String city = System.getProperty("community.city", DEFAULT_CITY);
		return new BDLocation(Double.parseDouble(System.getProperty("community.lat", DEFAULT_LAT)),
				Double.parseDouble(System.getProperty("community.lng", DEFAULT_LNG)), RADIUS, city,
				System.getProperty("community.addr", city));
	}
}
