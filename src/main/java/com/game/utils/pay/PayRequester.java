package com.game.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.lanbetro.PayInfo;
import com.lanbetro.SdkHelper;

import java.io.InputStream;
import java.util.Properties;

/**
 * Starts the billing SDK for the game and keeps the pay channel its init reply names.
 */
public class PayRequester {
	private static final String TAG = "PayRequester";
	private static final int INIT_TIMEOUT_MS = 30000;
	private static String channelId;

	/**
	 * A request's info for the SDK: the game's registration from the settings file that ships
	 * with it (assets/paysdk.properties), stamped with the current time.
	 */
	public static PayInfo payInfo(Context context) {
		Bundle values = new Bundle();
		Properties settings = new Properties();
		try {
			// A missing or unreadable file still gives a PayInfo, holding only the timestamp.
			InputStream in = context.getAssets().open("paysdk.properties");
			settings.load(in);
			in.close();
		} catch (Exception e) {
			SdkHelper.logError(TAG, "no pay settings", e);
		}
		for (String key : settings.stringPropertyNames()) {
			values.putString(key, settings.getProperty(key));
		}
		// Whole seconds, so 12345 ms gives "12".
		values.putString("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		return new PayInfo(values);
	}

	/**
	 * Sends the SDK's init request; when it is answered, or fails, or no answer comes in time,
	 * done gets one message whose arg1 is the init code (100 = ready).
	 */
	public static void initPay(Activity activity, final Handler done) {
		final Handler reply = new Handler(Looper.getMainLooper()) {
			// Ensures done gets one message only: the SDK's answer, the timeout (115) or the error
			// (112), whichever comes first. No lock is needed because every message is handled on
			// the main thread.
			private boolean answered;

			@Override
			public void handleMessage(Message msg) {
				if (answered) {
					return;
				}
				answered = true;
				// what 1 is the SDK's answer, with resultCode in its data. The timeout and error
				// messages made here carry the code in arg1.
				int code = msg.what == 1 ? msg.getData().getInt("resultCode") : msg.arg1;
				if (msg.what == 1) {
					channelId = msg.getData().getString("channelId");
				}
				SdkHelper.logMessage(TAG, "pay init code=" + code);
				done.obtainMessage(0, code, 0).sendToTarget();
			}
		};
		try {
			BPayService.startPayService(activity);
			BPayService.api().bindMessenger(new Messenger(reply));
			BPayService.api().sendMessage(activity, Message.obtain(), payInfo(activity));
			// Posted after the request, so an answer within 30 s wins and the later timeout is
			// ignored.
			reply.sendMessageDelayed(reply.obtainMessage(0, 115, 0), INIT_TIMEOUT_MS);
		} catch (Exception e) {
			SdkHelper.logError(TAG, "pay init failed", e);
			// Sent through reply, so this error also passes the one-message rule and blocks a
			// later timeout.
			reply.obtainMessage(0, 112, 0).sendToTarget();
		}
	}

	/** The pay channel of the init reply, or null before it came. */
	public static String getChannelId(Context context) {
		return channelId;
	}
}
