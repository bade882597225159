/*
 * Answers every broadcast it receives by sending an ACTION_UPDATE_MINE_UNREAD_NUM broadcast with
 * no extras.
 */
package com.jalrarix.community.apn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommunityAPNRecevier extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		context.sendBroadcast(new Intent("com.jalrarix.community.ACTION_UPDATE_MINE_UNREAD_NUM"));
		
	}

}
