/*
 * onCreate builds the preferences helper and the library's CorePreferences singleton before
 * handing over to onAppCreate, so subclasses and screens can read preferences from then on. The
 * other members are thin reads of system services, preferences and display metrics, plus a
 * recursive wipe of the app's storage directory.
 */
package com.jalrarix.core.application;

import android.app.Application;
import android.location.Location;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * The application base that the library's tasks and activities cast their Application to: the
 * app's preferences, screen metrics, version, device id and last location. SDK 35's Context
 * already has getDeviceId() and getUser(), hence getDeviceId_2().
 */
public abstract class BaseApplication extends Application {
	private static final String KEY_FIRST = "first";
	private static final String KEY_PUSH = "enable_push_notification";

	protected SharedPreferencesUtil sharedPrefsUtil;
	private Location location;

	@Override
	public void onCreate() {
		super.onCreate();
		sharedPrefsUtil = new SharedPreferencesUtil(this);
		// The first call fixes the app directory that cleanAllFile and the storage paths use, so
		// it runs before any subclass code.
		CorePreferences.getInstance(this);
		onAppCreate();
	}

	@Override
	public void onTerminate() {
		// Subclass teardown runs before the framework's.
		onAppDestory();
		super.onTerminate();
	}

	/** Runs at the end of onCreate, once the preferences are ready. */
	protected void onAppCreate() {
	}

	protected void onAppDestory() {
	}

	/** The user left the app. */
	public void onAppCancel() {
	}

	public boolean isEnableImg() {
		return true;
	}

	public String getCityName() {
		return "";
	}

	public SharedPreferencesUtil getSharedPrefsUtil() {
		return sharedPrefsUtil;
	}

	public DisplayMetrics getMetrics() {
		return getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		return getMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getMetrics().heightPixels;
	}

	public float getDensity() {
		return getMetrics().density;
	}

	/** The installed versionName, "" when unknown. */
	public String getVersion() {
		try {
			String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// versionName can be unset in the manifest, hence the null check.
			return name == null ? "" : name;
		} catch (Exception e) {
			CorePreferences.ERROR(e);
			return "";
		}
	}

	/** The device's ANDROID_ID; may be null. */
	public String getDeviceId_2() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** True until setIsFirst(false): the first run of the app. */
	public boolean isFirst() {
		// With no stored value this is true, so a fresh install reads as its first run.
		return sharedPrefsUtil.getBoolean(KEY_FIRST, true);
	}

	public void setIsFirst(boolean first) {
		sharedPrefsUtil.putBoolean(KEY_FIRST, first);
	}

	public boolean isEnablePushNotification() {
		// Defaults to enabled when never set.
		return sharedPrefsUtil.getBoolean(KEY_PUSH, true);
	}

	public void enablePushNotification(boolean enable) {
		sharedPrefsUtil.putBoolean(KEY_PUSH, enable);
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	/** Deletes everything under the app's storage directory (downloads, temporary files). */
	public void cleanAllFile() {
		// listFiles gives null when the path is not a readable directory, and then nothing is
		// deleted. The directory itself is always kept.
		File[] files = new File(CorePreferences.getAppSDPath()).listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
	}

	private static void delete(File file) {
		// Children go first because File.delete fails on a non-empty directory. A plain file has
		// null children and is deleted straight away. Failed deletes are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		file.delete();
	}

	/** The image loader's disk cache (the loader must be initialised). */
	public DiskCache getDiskCache() {
		return ImageLoader.getInstance().getDiskCache();
	}
}
