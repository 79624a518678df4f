package com.game.utils.pay;

import android.app.Activity;
import android.os.Handler;

import com.lanbetro.SdkHelper;

/**
 * Stand-in for the pay SDK of channel 240, an outside SDK that is not part of this tree: its entry
 * points log what they are asked and answer a given handler.
 */
public class ChannelPayBootstrap {

	public static void initPay(Activity activity, Handler handler) {
		SdkHelper.logMessage("ChannelPayBootstrap", "channel 240 pay init");
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	/** The game paused; nothing to do while the channel SDK is not started. */
	public static void notifyPause(Activity activity, Handler handler) {
		SdkHelper.logMessage("ChannelPayBootstrap", "pause");
	}
}
