package com.game.utils.pay;

import android.app.Activity;
import android.os.Handler;

import com.lanbetro.SdkHelper;

/**
 * Stand-in for the pay SDK of channel 313, an outside SDK that is not part of this tree: its entry
 * points log what they are asked and answer a given handler.
 */
public class ChannelPayInit {

	public static void initPay(Activity activity, Handler handler) {
		SdkHelper.logMessage("ChannelPayInit", "channel 313 pay init");
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}
}
