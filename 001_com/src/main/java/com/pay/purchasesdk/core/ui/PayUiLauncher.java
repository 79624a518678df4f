package com.pay.purchasesdk.core.ui;

import android.content.Context;
import android.os.Handler;

import com.lanbetro.PayConfig2;
import com.lanbetro.PayInfo;
import com.lanbetro.PayOrder;
import com.lanbetro.PayParams;
import com.lanbetro.PayStatusTask;
import com.lanbetro.PaymentCallback;

import java.util.HashMap;

public class PayUiLauncher {

	
	public void startPayProcess(Context context, int paytype, PaymentCallback callback, Handler curHandler,
			Handler payHandler,HashMap query,PayInfo payInfo) {
		// Only the payment handler is passed on to the status task; the query map and payInfo go
		// with it unchanged.
		new PayStatusTask(context, paytype, payInfo, callback,query, payHandler).schedule();
	}

	/**
	 * Builds the order with the handler carried by the parameters and the global PayConfig2
	 * config, then schedules sending it.
	 */
	public void showPayDialog(Context context, PayParams parameter,PayInfo payInfo) {
		new PayOrder(context, payInfo, parameter,
		                 parameter.getHandler(), PayConfig2.getConfig()).scheduleSend();
	}

	
}
