/*
 * Schedules a one-shot wake-up alarm that later broadcasts to NotificationReceiver at the next
 * time listed in notify_dates. onReceive handles two actions, and both only when push
 * notifications are enabled in the application. A device boot always reschedules. The app's own
 * start action schedules only if a preference flag shows it was not done before. setNotify sets
 * that flag, picks the time and hands a PendingIntent to AlarmManager.
 */
package com.jalrarix.community.tool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalrarix.androidpn.client.receiver.NotificationReceiver;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FirstStartBroadcastRecevier extends BroadcastReceiver {

	private SharedPreferences sharedPref;
	public static final String START_ACTION = "com.jalrarix.newhouse.startup";
	public static final String BOOT_ACTION = "android.intent.action.BOOT_COMPLETED";
	/**
	 * Entries must stay in ascending order and match the pattern parsed in setNotify, since the
	 * loop stops at the first one later than now.
	 */
	public static final String[] notify_dates = { "2013_09_19 10:00:00",
			"2013_10_01 10:00:00", "2013_10_15 10:00:00" };

	@Override
	public void onReceive(Context context, Intent intent) {
		// Assigned here before setNotify runs, because setNotify writes through this field.
		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		CommunityApplication mApplication = (CommunityApplication) context.getApplicationContext();
		if (intent.getAction().equals(BOOT_ACTION)) {
			
			boolean isNotify = mApplication.isEnablePushNotification();
			if (isNotify) {
				this.setNotify(context);
			}

		} else if (intent.getAction().equals(START_ACTION)) {

			boolean isNotify = mApplication.isEnablePushNotification();
			if (isNotify) {
				boolean isSetted = sharedPref.getBoolean(
						"PREFERENCE_MESSAGE_NOTIFY_HAS_SETTED",
						false);
				if (!isSetted) {
					this.setNotify(context);
				}
			}
		}
	}

	private void setNotify(Context context) {
		// The flag is written before any time is chosen, so it stays true even when no alarm is
		// set, and later start broadcasts will not retry.
		sharedPref.edit()
				.putBoolean(
						"PREFERENCE_MESSAGE_NOTIFY_HAS_SETTED",
						true).commit();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
		Intent toIntent = new Intent(context, NotificationReceiver.class);
		Date date = new Date();
		String nextNotify = null;
		for (int i = 0; i < FirstStartBroadcastRecevier.notify_dates.length; i++) {
			Date recordDate = TimeUtil.parseDate(notify_dates[i],
					"yyyy_MM_dd HH:mm:ss");
			// Example: with now between the first and second entries, i is 1, which is below 2, so
			// the second entry is chosen. With now between the second and third, i is 2, nothing
			// is chosen and no alarm is set, so the last entry is never scheduled.
			if (recordDate.after(date)) {
				if (i < FirstStartBroadcastRecevier.notify_dates.length - 1)
					nextNotify = FirstStartBroadcastRecevier.notify_dates[i];
				break;
			}
		}
		Calendar cal = Calendar.getInstance();
		if (!TextUtils.isEmpty(nextNotify)) {
			Date nextDate = TimeUtil.parseDate(nextNotify,
					"yyyy_MM_dd HH:mm:ss");
			cal.setTime(nextDate);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Log.e("下次通知时间：" , sdf.format(cal.getTime())	+ "");
			// Request code 0 and the same target intent yield an equal PendingIntent each time, so
			// a new set call replaces any alarm scheduled earlier instead of adding one.
			PendingIntent alarmContentIntent = PendingIntent.getBroadcast(
					context, 0, toIntent,0);
			alarmManager.set(AlarmManager.RTC_WAKEUP,
					cal.getTimeInMillis(), alarmContentIntent);

		}
	}

}
