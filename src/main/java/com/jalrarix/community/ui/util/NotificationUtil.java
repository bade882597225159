/*
 * Posts status-bar notifications that open APNActivity, and schedules one-shot alarms that
 * broadcast to RemindReceiver. A shared-preference list under SP_LOCAL_REMIND holds the
 * String.hashCode of each reminded address. setReminder skips any address whose hash is already in
 * the list and adds it after scheduling; notify, given an ad, removes the ad's hash, so that
 * address can be scheduled again once its notification has been shown. Instances hold the context
 * and NotificationManager, while setReminder is static.
 */
package com.jalrarix.community.ui.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrarix.androidpn.client.dto.NotificationData;
import com.jalrarix.app.analyse.ext.json.JSONObject;
import com.jalrarix.community.R;
import com.jalrarix.community.apn.APNActivity;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HomeAdImg;
import com.jalrarix.community.receiver.RemindReceiver;
import com.jalrarix.core.constant.CorePreferences;

import java.util.Random;

public class NotificationUtil {
	private static final String SP_LOCAL_REMIND = "sp_local_remind";

	private Context context;
	private NotificationManager notificationManager;
	/**
	 * Each draw serves as both the PendingIntent request code and the notification id; a repeated
	 * value would replace the earlier notification.
	 */
	private final Random random = new Random(System.currentTimeMillis());

	public NotificationUtil(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Show a notification and drop the stored reminder of the ad
	 * 
	 * @param notificationData
	 *            title, message and extra data of the notification
	 * @param ad
	 *            the ad whose JSON becomes the extra data
	 */
	public void notify(NotificationData notificationData, HomeAdImg ad) {
		// The ad's JSON replaces the data's uri, which is what reaches APNActivity in the
		// NOTIFICATION_DATA extra.
		if (ad != null) {
			String uri = new JSONObject(ad).toString();
			notificationData.setUri(uri);
		}
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_notify_s;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// Plays a sound bundled as a raw resource, addressed by an android.resource URI.
		notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/"
                + R.raw.start2);
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();

		notification.tickerText = notificationData.getMessage();
		Intent intent = new Intent(context, APNActivity.class);
		intent.putExtra("NOTIFICATION_DATA", notificationData.uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		int requestCode = random.nextInt();
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, notificationData.getTitle(),
				notificationData.getMessage(), contentIntent);
		notificationManager.notify(requestCode, notification);

		if (ad != null) {
			// Built exactly as in setReminder, so the same address string maps to the same stored
			// entry.
			String hash = Integer.toString(ad.getE_url().hashCode());
			CommunityApplication.getInstance().getSharedPrefsUtil().removeArrayString(SP_LOCAL_REMIND, hash);
			CorePreferences.ERROR("remove reminder for: " + ad.getE_url());
		}
	}

	public static void setReminder(Context context, long remindTime, String remindTitle,
			String remindContent, String ereader) {
		String hash = Integer.toString(ereader.hashCode());
		boolean hasRemind = CommunityApplication.getInstance().getSharedPrefsUtil()
				.isHasString(SP_LOCAL_REMIND, hash);
		// An address already in the list is not scheduled again; the call only logs it.
		if (!hasRemind) {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, RemindReceiver.class);
			intent.putExtra("intent_data_title", remindTitle);
			intent.putExtra("intent_data_content", remindContent);
			intent.putExtra("intent_data_url", ereader);
			// The address hash as request code gives each address its own PendingIntent, so
			// FLAG_UPDATE_CURRENT only replaces the alarm and extras of the same address.
			PendingIntent pi = PendingIntent.getBroadcast(context, ereader.hashCode(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// remindTime is wall-clock milliseconds since the epoch, not seconds, and the alarm
			// wakes the device.
			am.set(AlarmManager.RTC_WAKEUP, remindTime, pi);
			CorePreferences.ERROR("add reminder for: " + ereader);
			CommunityApplication.getInstance().getSharedPrefsUtil().addArrayString(SP_LOCAL_REMIND, hash);
		} else {
			CorePreferences.ERROR("found reminder for: " + ereader);
		}
	}
}
