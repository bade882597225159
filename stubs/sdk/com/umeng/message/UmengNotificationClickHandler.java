// Stand-in for the Umeng push SDK's UmengNotificationClickHandler: told when the user opens a pushed notification.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	/** Handles a message whose notification asks for the app's own action. */
	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
