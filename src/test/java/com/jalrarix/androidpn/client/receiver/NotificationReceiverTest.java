/*
 * Checks the remind alarm end to end under Robolectric: it schedules NotificationReceiver the way
 * the app does, fires the alarm at once instead of waiting for its time, lets the main looper
 * deliver the broadcast, and then expects exactly one notification whose text is the remind
 * message.
 */
package com.jalrarix.androidpn.client.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalrarix.core.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Robolectric supplies the Application, the system services and their shadows used below.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void scheduledReminderShowsItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Scheduled as FirstStartBroadcastRecevier.setNotify does.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and flags 0, so the PendingIntent wraps an explicit broadcast to
        // NotificationReceiver.
        PendingIntent alarm = PendingIntent.getBroadcast(app, 0,
                new Intent(app, NotificationReceiver.class), 0);
        // The time of one minute ahead does not matter, since the test fires the alarm directly.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000, alarm);

        // Returns the alarm just set; a null here would mean set did not register it.
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarmManager).getNextScheduledAlarm();
        // Sends the wrapped broadcast now, without advancing any clock.
        scheduled.operation.send();
        // Broadcast delivery is queued on the main looper, so the receiver has run only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so a second notify with another id would fail the
        // size check.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // Compares against the resource string, so a change to the text's wording does not break
        // the test.
        assertEquals(app.getString(R.string.text_remind_message),
                shadowOf(shown.get(0)).getContentText());
    }
}
