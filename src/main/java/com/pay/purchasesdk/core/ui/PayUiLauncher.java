package com.pay.purchasesdk.core.ui;

import android.content.Context;
import android.os.Handler;

import com.lanbetro.BillingConfig;
import com.lanbetro.PayInfo;
import com.lanbetro.PayOrder;
import com.lanbetro.ImageState;
import com.lanbetro.PayStatusTask;
import com.lanbetro.PayCallback2;

import java.util.HashMap;

public class PayUiLauncher {

	
	public void startPayProcess(Context context, int paytype, PayCallback2 callback, Handler curHandler,
			Handler payHandler,HashMap query,PayInfo payInfo) {
		// Only the payment handler is passed on to the status task; the query map and payInfo go
		// with it unchanged.
		new PayStatusTask(context, paytype, payInfo, callback,query, payHandler).schedule();
	}

	/**
	 * Builds the order with the handler carried by the parameters and the global BillingConfig
	 * config, then schedules sending it.
	 */
	public void showPayDialog(Context context, ImageState parameter,PayInfo payInfo) {
		new PayOrder(context, payInfo, parameter,
		                 parameter.getMainHandler(), BillingConfig.getCallback()).scheduleSend();
	}

	
}
