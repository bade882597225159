// Stand-in for the Umeng analytics SDK's MobclickAgent: records the calls in memory; nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	private static final List<String> calls = new ArrayList<String>();

	public static void onPageStart(String page) {
		record("onPageStart", page);
	}

	public static void onPageEnd(String page) {
		record("onPageEnd", page);
	}

	public static void onResume(Context context) {
		record("onResume", context == null ? null : context.getClass().getName());
	}

	public static void onPause(Context context) {
		record("onPause", context == null ? null : context.getClass().getName());
	}

	/** The calls so far, oldest first, each as "method:argument". */
	public static List<String> getCalls() {
		synchronized (calls) {
			return new ArrayList<String>(calls);
		}
	}

	private static void record(String method, String argument) {
		synchronized (calls) {
			calls.add(method + ":" + argument);
		}
	}
}
