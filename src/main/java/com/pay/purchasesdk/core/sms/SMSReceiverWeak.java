package com.pay.purchasesdk.core.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanbetro.ErrorMessages;

/**
 * Receives the sent report of the order SMS and completes the order message parked for it, once:
 * 1001 when the SMS went out, 1200 when it failed, 1214 when no report came in time.
 */
public class SMSReceiverWeak extends BroadcastReceiver {
	public static final String ACTION_SMS_SENT = "com.pay.purchasesdk.core.sms.SMS_SENT";
	public static final String ACTION_SMS_DELIVERED = "com.pay.purchasesdk.core.sms.SMS_DELIVERED";

	/**
	 * At most one message is parked. A new park replaces it, and the replaced message can then
	 * never complete.
	 */
	private static Message parked;

	public static void park(final Message msg, long timeoutMillis) {
		synchronized (SMSReceiverWeak.class) {
			parked = msg;
		}
		// The timeout runs on the main looper. If a report already completed msg, complete sees
		// parked != msg and returns.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				complete(msg, 1214);
			}
		}, timeoutMillis);
	}

	public static void complete(Message msg, int code) {
		synchronized (SMSReceiverWeak.class) {
			// The identity check makes completion happen once: whichever of the report or the
			// timeout comes first wins.
			if (parked != msg) {
				return;
			}
			parked = null;
		}
		ErrorMessages.setErrorCode(code);
		msg.arg1 = code;
		msg.sendToTarget();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This is read without the lock; complete checks again under it. The delivered action is
		// ignored.
		Message msg = parked;
		if (msg != null && ACTION_SMS_SENT.equals(intent.getAction())) {
			complete(msg, getResultCode() == Activity.RESULT_OK ? 1001 : 1200);
		}
	}
}
