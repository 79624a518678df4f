package com.game.utils.pay;

import android.app.Activity;
import android.os.Handler;

import com.lanbetro.SdkHelper;

/**
 * Holds the pay channel id that the billing SDK stamps on each task, and starts the channel pay
 * SDK of channel 301.
 */
public class PayBootstrap {
	private static String payChannelId = "";

	public static void setPayChannelId(String channelId) {
		payChannelId = channelId;
	}

	public static String getPayChannelId() {
		return payChannelId;
	}

	/** Channel 301 brings no pay SDK of its own into this build: its init only logs. */
	public static void initPay(Activity activity, Handler handler) {
		SdkHelper.logMessage("PayBootstrap", "channel 301 pay init");
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}
}
