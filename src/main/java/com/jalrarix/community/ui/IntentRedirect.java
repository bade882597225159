/*
 * Turns a JSON entrance sent by a web page into a screen change. The text is parsed and mapped
 * onto a HomeEntrances on the caller's thread, and only a good mapping is posted to HomeJumpUtil,
 * so a bad payload returns before anything is queued.
 */
package com.jalrarix.community.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.ui.util.HomeJumpUtil;
import com.jalrarix.community.ui.util.ReflectUtil;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.json.JSONObject;

/**
 * Opens the screen a web page asks for through the JS bridge's linkTo.
 */
public class IntentRedirect {

	/**
	 * type is an entrance in the same JSON form as a push payload ({"e_type":…, "e_did":…, …});
	 * it is opened with HomeJumpUtil on the main thread (the JS bridge calls in on its own
	 * thread). Any other text, such as the bridge's "login_bind_phone", opens nothing.
	 */
	public static void infoLink(String type, final Context context) {
		// Final so that the anonymous Runnable below can capture it.
		final HomeEntrances entrances;
		try {
			entrances = (HomeEntrances) ReflectUtil.init(new JSONObject(type), HomeEntrances.class);
		} catch (Exception e) {
			// Any failure, whether the text is not JSON or the mapping throws, is only logged, and
			// nothing is posted.
			CorePreferences.DEBUG("linkTo without an entrance: " + type);
			return;
		}
		// A new Handler on the main Looper queues the jump, so this call returns before the screen
		// opens.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				HomeJumpUtil.doWithEntrances(context, entrances);
			}
		});
	}
}
