/*
 * Builds and posts the new-message notification, reading the context, app name, target activity,
 * icon and the two switches from the IMManager passed in. Each call raises the shared unread
 * counter, so the badge number counts messages since the contact list last reset it. All messages
 * share one notification id, so each new one replaces the previous notification.
 */
package com.jalrarix.im.client.listener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalrarix.core.R;
import com.jalrarix.im.client.IMManager;
import com.jalrarix.im.client.dto.MessageData;

/**
 * The new-message notification. Its icon, title and target screen come from the IMConfiguration
 * that IMManager stored, and it follows the sound and vibrate switches.
 */
public class Notifier {

    /** Id of the new-message notification. */
    public static final int IM_PERSOAN = 365;
    /** Messages notified since the contact list was last opened (it sets this back to 0). */
    public static int IM_PERSOAN_UNRED = 0;

    /**
     * Channel id used on Android O and later; recreating a channel with an id that already exists
     * does not add a second channel.
     */
    private static final String CHANNEL_ID = "im_message";

    /**
     * Source of every setting read in notify, so changes to the IMConfiguration show up on the
     * next message.
     */
    private final IMManager imManager;

    public Notifier(IMManager imManager) {
        this.imManager = imManager;
    }

    /**
     * Shows one notification per call; the MessageData passed in is not read, so every message
     * gets the same ticker text.
     */
    public void notify(MessageData messageData) {
        Context context = imManager.getContext();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    imManager.getAppName(), NotificationManager.IMPORTANCE_DEFAULT);
            // The channel has no sound, so the only sound is the IMManager.playSound call below,
            // made only when the sound switch is on.
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        // Raised before the builder reads it, so the badge includes this message: the third call
        // since the contact list reset it shows 3.
        IM_PERSOAN_UNRED++;

        Intent intent = new Intent();
        // The target screen is named by class name, so it is resolved at runtime from the stored
        // configuration.
        intent.setClassName(context, imManager.getCallbackActivityClassName());
        // Needed because the notification starts the activity from outside any activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras,
        // matching the single notification id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String text = context.getString(R.string.imcoming_message_ticker_text);
        // The icon is read from the shared preferences, where 0 is the fallback when nothing was
        // stored.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(imManager.getSharedPrefs().getInt("NOTIFICATION_ICON", 0))
                .setContentTitle(imManager.getAppName())
                .setContentText(text)
                .setTicker(text)
                .setNumber(IM_PERSOAN_UNRED)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Vibration is added only when enabled; there is no other defaults call, so no default
        // sound or light is requested.
        if (imManager.isNotificationVibrateEnabled()) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        // Same id every time, so a new message replaces the earlier notification instead of adding
        // another.
        manager.notify(IM_PERSOAN, builder.build());
        if (imManager.isNotificationSoundEnabled()) {
            IMManager.playSound(2);
        }
    }
}
