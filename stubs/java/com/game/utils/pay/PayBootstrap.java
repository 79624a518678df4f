package com.game.utils.pay;

import android.app.Activity;
import android.os.Handler;

import com.lanbetro.SdkHelper;

/**
 * Stand-in for the pay SDK of channel 301, an outside SDK that is not part of this tree: it holds
 * the pay channel id that the billing SDK stamps on each task, and its init logs what it is asked
 * and answers a given handler.
 */
public class PayBootstrap {
	private static String payChannelId = "";

	public static void setPayChannelId(String channelId) {
		payChannelId = channelId;
	}

	public static String getPayChannelId() {
		return payChannelId;
	}

	public static void initPay(Activity activity, Handler handler) {
		SdkHelper.logMessage("PayBootstrap", "channel 301 pay init");
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}
}
