/*
 * Posts a tappable status-bar notification whenever a broadcast reaches this receiver, ignoring
 * the intent's contents. onReceive hands the context to popNotification, which builds a
 * Notification with the app name in its ticker and title, default sound and auto-cancel, then
 * posts it under a fixed id.
 */
package com.yi.daibird.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calsario.xytj.R;
import com.yi.daibird.Main1;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent) {
		popNotification(ctx);
	}

	private void popNotification(Context ctx) {
		Intent intent = new Intent(ctx, Main1.class);
		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();

		notification.icon = R.drawable.icon;
		notification.tickerText = "【" + ctx.getResources().getString(R.string.app_name) + "】" + "喊你来领好礼了";
		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls instead of
		// creating a new one each time.
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(ctx, "【" + ctx.getResources().getString(R.string.app_name) + "】", "领取奖励，点击进入>>", pi);
		// The fixed id 0 replaces any earlier notification from here, so at most one shows at a
		// time.
		manager.notify(0, notification);
	}
}
