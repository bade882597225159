// Stand-in for the Umeng push SDK's PushAgent: no push server is reached; a test or the start hands it messages with deliverClick.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
	private static PushAgent instance;

	private Context context;
	private boolean enabled;
	private UmengNotificationClickHandler clickHandler;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return instance;
	}

	/**
	 * Only sets the flag, unlike the SDK's enable, which also starts registering the device with
	 * the push service.
	 */
	public void enable() {
		enabled = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Empty: the device never registers with a push server. */
	public String getRegistrationId() {
		return "";
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/**
	 * Hands msg to the click handler as if the user had opened its notification; false when no
	 * handler is set.
	 */
	public boolean deliverClick(UMessage msg) {
		UmengNotificationClickHandler handler = clickHandler;
		if (handler == null) {
			return false;
		}
		handler.dealWithCustomAction(context, msg);
		return true;
	}
}
