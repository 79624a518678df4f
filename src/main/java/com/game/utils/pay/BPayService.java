package com.game.utils.pay;

import android.content.Context;

import com.lanbetro.PayApi;
import com.lanbetro.PayLinkBuilder;
import com.lanbetro.PurchaseService2;

/**
 * The game's one billing SDK service: created once per process, on the main thread, so that the
 * SDK's replies arrive there.
 */
public class BPayService {
	private static PayApi api;

	public static synchronized void startPayService(Context context) {
		// Only the first call creates and inits the SDK; the contexts of later calls are ignored.
		if (api == null) {
			api = new PurchaseService2();
			api.init(context);
		}
	}

	public static synchronized PayApi api() {
		// Null until startPayService has run.
		return api;
	}

	/** Sends the phone's record (model, OS, SIM, channel) through the SDK's action log. */
	public static void uploadPhoneInfo(Context context) {
		try {
			// Failures are only printed, and the caller carries on.
			PayLinkBuilder.sendActionLog(context, PayRequester.payInfo(context), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
