/*
 * Each static entry point maps its arguments onto one record call (event kind, module, name,
 * optional extra), which writes a single info log line. Page timing works in pairs: onPageResume
 * logs the visit and returns it with its start time, and onPagePause logs the milliseconds elapsed
 * since then.
 */
package com.jalrarix.app.analyse;

import android.content.Context;
import android.util.Log;

import com.jalrarix.app.analyse.data.AnalyseMetaData;

/**
 * Usage events (API calls, clicks, phone calls, page visits), written to this device's log
 * under the tag "HouseAnalyse". Nothing is sent anywhere, and no method throws.
 */
public class HouseAnalyse {
	private static final String TAG = "HouseAnalyse";

	public static void onCallAPI(Context context, String apiMethod, String module) {
		record("api", module, apiMethod, null);
	}

	public static void onViewClick(Context context, String label, String module, String id) {
		record("click", module, label, id);
	}

	public static void onCall(Context context, String phone, String type) {
		record("call", type, phone, null);
	}

	/** Starts a page visit; hand the result to onPagePause when the page goes away. */
	public static AnalyseMetaData onPageResume(Context context, String pageName) {
		record("page_resume", null, pageName, null);
		return new AnalyseMetaData(pageName, System.currentTimeMillis());
	}

	/**
	 * A null visit, such as a pause with no matching resume, is ignored. For a visit started at
	 * 1000 and paused at 4500, the extra reads 3500ms.
	 */
	public static void onPagePause(AnalyseMetaData data) {
		if (data != null) {
			record("page_pause", null, data.getPageName(),
					String.valueOf(System.currentTimeMillis() - data.getStartTime()) + "ms");
		}
	}

	private static void record(String event, String module, String name, String extra) {
		try {
			Log.i(TAG, event + " module=" + module + " name=" + name + (extra == null ? "" : " " + extra));
		} catch (Throwable e) {
			// analytics must never disturb the caller
		}
	}
}
