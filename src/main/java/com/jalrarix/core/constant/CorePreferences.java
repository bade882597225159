/*
 * Lazily builds one instance from the application's manifest meta-data. That same first call fixes
 * the storage directory that the static path getters read. Logging is static under the tag "core"
 * and works before any instance exists.
 */
package com.jalrarix.core.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * The library's logging, its configuration and the app's storage directories.
 */
public class CorePreferences {
	private static final String TAG = "core";
	private static CorePreferences instance;
	/**
	 * Static, so the path getters work without an instance; null until the first getInstance.
	 */
	private static File appDir;

	private final CoreConfig coreConfig;

	private CorePreferences(Context context) {
		Bundle meta = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			meta = info.metaData;
		} catch (Exception e) {
			ERROR(e);
		}
		// When the meta-data can't be read or is absent, an empty Bundle makes every switch take
		// its default.
		coreConfig = new CoreConfig(meta == null ? new Bundle() : meta);
	}

	/** The one instance; the first call also fixes the app directory on external storage. */
	public static synchronized CorePreferences getInstance(Context context) {
		if (instance == null) {
			// Using the application context keeps the singleton from holding an activity.
			Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
			instance = new CorePreferences(app);
			appDir = app.getExternalFilesDir(null);
			// External storage can be unavailable, and then the app's internal files directory is
			// used.
			if (appDir == null) {
				appDir = app.getFilesDir();
			}
		}
		return instance;
	}

	public CoreConfig getCoreConfig() {
		return coreConfig;
	}

	/** The app's directory, created on demand, without a trailing separator. */
	public static String getAppSDPath() {
		// Before getInstance, this falls back to a "jalrarix" folder at the external storage root.
		File dir = appDir != null ? appDir : new File(Environment.getExternalStorageDirectory(), "jalrarix");
		return mkdirs(dir);
	}

	public static String getAppTmpSDPath() {
		return mkdirs(new File(getAppSDPath(), "tmp"));
	}

	public static String getAppDownloadSDPath() {
		return mkdirs(new File(getAppSDPath(), "download"));
	}

	private static String mkdirs(File dir) {
		// The result of mkdirs is ignored, so the path comes back even if the directory could not
		// be made.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static void DEBUG(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void ERROR(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void ERROR(Throwable e) {
		// getMessage may be null; String.valueOf turns it into the text "null".
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}

	public static void ERROR(String msg, Throwable e) {
		Log.e(TAG, String.valueOf(msg), e);
	}

	/**
	 * Switches read from the manifest's application meta-data: "core_analyse" and
	 * "core_baidu_stat" (booleans, default false) and "core_channel" (default "").
	 */
	public static class CoreConfig {
		private final boolean analyse;
		private final boolean openBaiduStat;
		private final String analyseChannel;

		CoreConfig(Bundle meta) {
			analyse = meta.getBoolean("core_analyse", false);
			openBaiduStat = meta.getBoolean("core_baidu_stat", false);
			// Read as Object because a numeric value in manifest meta-data comes back as a number,
			// not a String; toString covers both.
			Object channel = meta.get("core_channel");
			analyseChannel = channel == null ? "" : channel.toString();
		}

		public boolean isAnalyse() {
			return analyse;
		}

		public boolean isOpenBaiduStat() {
			return openBaiduStat;
		}

		public String getAnalyseChannel() {
			return analyseChannel;
		}
	}
}
