/*
 * Turns a received broadcast into a user notification. The three string extras named by the
 * constants are copied into a NotificationData title and message and into a HomeAdImg click
 * target, and both are handed to NotificationUtil to post.
 */
package com.jalrarix.community.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrarix.androidpn.client.dto.NotificationData;
import com.jalrarix.community.model.HomeAdImg;
import com.jalrarix.community.ui.util.NotificationUtil;

public class RemindReceiver extends BroadcastReceiver {
    public static final String INTENT_DATA_TITLE   = "intent_data_title";
    public static final String INTENT_DATA_CONTENT = "intent_data_content";
    public static final String INTENT_DATA_URL     = "intent_data_url";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(INTENT_DATA_TITLE);
        String content = intent.getStringExtra(INTENT_DATA_CONTENT);
        String url = intent.getStringExtra(INTENT_DATA_URL);
        NotificationData notificationData = new NotificationData();
        notificationData.title = title;
        notificationData.message = content;

        // The click target is given type 1 with the url used as both e_url and e_did; a missing
        // url extra leaves both null.
        HomeAdImg homeAdImg = new HomeAdImg();
        homeAdImg.setE_type(1);
        homeAdImg.setE_url(url);
        homeAdImg.setE_did(url);
        NotificationUtil util = new NotificationUtil(context);
        util.notify(notificationData, homeAdImg);
    }
}
