/*
 * Registers a repeating wake-up alarm when the service is created, broadcasting the "PLAY_DAIBIRD"
 * action every 12 hours. onCreate schedules the alarm, and onDestroy cancels it through m_pi when
 * that field is set. The service cannot be bound, and start commands only log.
 */
package com.yi.daibird.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanbetro.SdkHelper;

public class NotificationService extends Service {

	/**
	 * onDestroy cancels the alarm only when this is non-null.
	 */
	private PendingIntent m_pi = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, never bind to it.
		return null;
	}
	
	@Override
	public void onCreate() {
		SdkHelper.logMessage("YILOG", "NotificationService,onCreate");
		// AlarmManager replaces an alarm with a matching PendingIntent, so re-creating the service
		// restarts the 12-hour cycle rather than adding a second alarm.
		scheduleReminder();
		super.onCreate();
	}
	
    @Override
    public void onDestroy() {
    	SdkHelper.logMessage("YILOG","NotificationService,onDestroy");
    	if (m_pi != null) {
	    	AlarmManager alarmMgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
	    	alarmMgr.cancel(m_pi);
    	}
    	super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	SdkHelper.logMessage("YILOG","NotificationService,onStartCommand");
    	return super.onStartCommand(intent, flags, startId);
    }
    
    private void scheduleReminder() {
    	Intent intent = new Intent("PLAY_DAIBIRD");
    	PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
    	long delay = 43200000; // first alarm after 12 hours
    	long period = 43200000; // period is 12 hours
    	AlarmManager alarmMgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
    	// RTC_WAKEUP uses wall-clock time and wakes the device. For example, if the service starts
    	// at 08:00, the alarm fires at 20:00 and then every 12 hours after that.
    	alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+delay, period, pi);
    }
    
}
