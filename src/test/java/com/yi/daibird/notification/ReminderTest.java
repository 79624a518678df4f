package com.yi.daibird.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.calsario.xytj.R;
import com.yi.daibird.Main1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void twelveHourAlarmPostsTheReminderThatOpensTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Creating the service alone schedules a repeating RTC_WAKEUP alarm every 43,200,000 ms,
        // which is 12 hours, first due no earlier than 12 hours from now.
        Robolectric.buildService(NotificationService.class).create();
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(43200000L, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= now + 43200000L);
        assertEquals("PLAY_DAIBIRD", shadowOf(alarm.operation).getSavedIntent().getAction());

        // The alarm's PendingIntent is sent by hand and the main looper idled, so the reminder is
        // posted as notification 0, names the app and opens Main1.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertTrue(reminder.tickerText.toString().contains(app.getString(R.string.app_name)));
        assertEquals(Main1.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
