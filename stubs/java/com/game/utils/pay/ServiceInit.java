package com.game.utils.pay;

import android.content.Context;

import com.lanbetro.SdkHelper;

/**
 * Stand-in for an outside SDK's init hook that the game calls after the billing SDK is up; the SDK
 * is not part of this tree, so the hook only logs.
 */
public class ServiceInit {

	public static void init(Context context) {
		SdkHelper.logMessage("ServiceInit", "init");
	}
}
