/*
 * On each broadcast it builds a reminder whose title is the app name and whose text is a fixed
 * string resource. On Android O and later it first makes sure the notification channel exists. It
 * then posts the reminder with a tap action that launches the app's launch activity.
 */
package com.jalrarix.androidpn.client.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalrarix.androidpn.client.dto.NotificationData;
import com.jalrarix.core.R;

/**
 * Shows the scheduled reminder when its alarm fires (FirstStartBroadcastRecevier sets the alarm);
 * a tap opens the app.
 */
public class NotificationReceiver extends BroadcastReceiver {

    /** Id of the reminder notification; a later reminder replaces an earlier one. */
    private static final int NOTIFICATION_ID = 2013;

    /**
     * The same constant feeds both channel creation and the builder, so the two cannot drift
     * apart; on O and later, a notification posted to a channel that was never created is not
     * shown.
     */
    private static final String CHANNEL_ID = "remind";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationData data = new NotificationData();
        data.title = context.getString(R.string.app_name);
        data.message = context.getString(R.string.text_remind_message);

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one whose id already exists only updates its
        // name, so doing this on every alarm is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, data.getTitle(),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // notification then gets no content intent, and a tap only dismisses it through
        // auto-cancel.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
        // refreshes its extras instead of creating a new one each time.
        PendingIntent contentIntent = open == null ? null : PendingIntent.getActivity(context, 0,
                open, PendingIntent.FLAG_UPDATE_CURRENT);

        // Only DEFAULT_LIGHTS is requested, with no default sound or vibration; setAutoCancel
        // removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify_s)
                .setContentTitle(data.getTitle())
                .setContentText(data.getMessage())
                .setTicker(data.getMessage())
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
