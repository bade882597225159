// Stand-in for the Baidu mobile statistics SDK's StatService: records the calls in memory; nothing is sent.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
	private static final List<String> calls = new ArrayList<String>();

	public static void onResume(Context context) {
		record("onResume", context);
	}

	public static void onPause(Context context) {
		record("onPause", context);
	}

	/** The calls so far, oldest first, each as "method:context class". */
	public static List<String> getCalls() {
		synchronized (calls) {
			return new ArrayList<String>(calls);
		}
	}

	private static void record(String method, Context context) {
		synchronized (calls) {
			calls.add(method + ":" + (context == null ? null : context.getClass().getName()));
		}
	}
}
