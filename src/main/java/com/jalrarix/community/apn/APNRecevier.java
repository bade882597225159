/*
 * Runs on each broadcast it is registered for. If push notifications are enabled in the
 * application, it restarts the push service. On a connectivity change it first removes the pull
 * service manager. It then asks the IM manager to send a heartbeat broadcast.
 */
package com.jalrarix.community.apn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.im.client.IMManager;

public class APNRecevier extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CorePreferences.ERROR("action:" + intent.getAction());
		try {
			// Requires the application object to be a CommunityApplication; any failure, including
			// this cast, skips the heartbeat and is only logged.
			CommunityApplication mApplicaiton = (CommunityApplication) context.getApplicationContext();
			boolean flag = mApplicaiton.isEnablePushNotification();
			if(flag){
				PushServiceUtil pushServiceUtil = new PushServiceUtil();
				if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					mApplicaiton.removePullServiceManager();
				}
				pushServiceUtil.startPNService(context, (CommunityApplication) context.getApplicationContext(), 1, null, "123456");
			}
			

			IMManager.getIMManager().sendHeartbeatBroadcast();
		} catch (Exception e) {
			CorePreferences.ERROR(e);
		}

	}

}
