/*
 * Start-up is one call that enables the push agent for the given context; nothing is kept here, so
 * calling it again only repeats the enable request.
 */
package com.jalrarix.community.apn;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.umeng.message.PushAgent;

/**
 * Starts the push client: the app receives its notifications through the push SDK.
 */
public class PushServiceUtil {

	/**
	 * Turns the push SDK on for this device. mode, username and password are the pull client's
	 * login (every caller passes mode 1); the app runs no pull service of its own, so they are not
	 * used and no PullServiceManager is set on app.
	 */
	public void startPNService(Context context, CommunityApplication app, int mode,
			String username, String password) {
		PushAgent.getInstance(context).enable();
	}
}
