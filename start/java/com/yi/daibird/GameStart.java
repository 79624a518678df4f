package com.yi.daibird;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.game.utils.pay.PayShowActivity1;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import host.DeviceHost;
import stubs.billing.BillingServer;
import stubs.gamestats.StatsServer;

/**
 * Starts the game as Android starts it, with Robolectric as the host: the device's part
 * (permissions, network, SIM), the local stand-ins for the billing and stats servers, then Main1
 * and its first seconds, then the services it asked for, printing the log, the alarms they set and
 * any notification; -Dhours=N lets N hours pass on the device clock first, delivering the alarms
 * that come due. With -Ditem=N it then buys item N
 * as the native game does (Payment.pay), confirms the order as the player, and prints the outcome.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		// Robolectric's log goes to stdout, so the run prints the app's own log lines.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		DeviceHost.setUp(app);
		BillingServer billing = DeviceHost.startBillingServer();
		StatsServer stats = DeviceHost.startStatsServer();

		Robolectric.buildActivity(Main1.class).setup();
		// Three seconds cover Main1's first seconds, before the services it asked for are started.
		run(3);
		startServices(app);
		// -Dhours defaults to 0, which skips the clock step.
		Duration hours = Duration.ofHours(Long.getLong("hours", 0));
		if (!hours.isZero()) {
			System.out.println(hours.toHours() + " hours pass on the device clock");
			// The end is fixed before the clock moves, so only alarms due within the given hours
			// are fired.
			long until = System.currentTimeMillis() + hours.toMillis();
			shadowOf(Looper.getMainLooper()).idleFor(hours);
			ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
			for (ScheduledAlarm due; (due = alarms.peekNextScheduledAlarm()) != null
					&& due.getTriggerAtMs() <= until;) {
				System.out.println("alarm due: " + shadowOf(due.operation).getSavedIntent().getAction());
				alarms.fireAlarm(due);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(notifications).getAllNotifications()) {
			System.out.println("notification: " + n.tickerText);
		}

		String item = System.getProperty("item");
		if (item != null) {
			int index = Integer.parseInt(item);
			// An index outside EGoodsType.values() throws ArrayIndexOutOfBoundsException before
			// paying; a non-number item throws NumberFormatException.
			System.out.println("buying item " + index + " (" + EGoodsType.values()[index] + ")");
			Payment.pay(index);
			Intent order = shadowOf(app).getNextStartedActivity();
			Robolectric.buildActivity(PayShowActivity1.class, order).setup();
			// Some orders show no confirmation; when runUntil gives up, the click is skipped.
			if (DeviceHost.runUntil(() -> ShadowDialog.getLatestDialog() != null)) {
				System.out.println("the player confirms the order");
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			run(5);
		}
		billing.stop();
		stats.stop();
	}

	/** Starts each service the app asked for, as Android does, and prints the alarms they set. */
	private static void startServices(Application app) throws Exception {
		// Each started service is taken off the queue once, so the loop ends when it is empty; the
		// intent is passed on so startCommand gets it.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			System.out.println("starting service " + service.getComponent().getClassName());
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
					.create().startCommand(0, 1);
		}
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			System.out.println("alarm: " + shadowOf(alarm.operation).getSavedIntent().getAction() + " at "
					+ new Date(alarm.getTriggerAtMs()) + ", every " + alarm.getIntervalMs() / 3600000 + " h");
		}
	}

	/** Lets the game run for the given seconds: the main looper and the worker threads. */
	private static void run(double seconds) throws InterruptedException {
		// Each round moves the main looper 100 ms and sleeps 20 ms of real time for the worker
		// threads; 3 seconds is 30 rounds.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}
}
