/*
 * Runs payment steps on the looper it is given, with msg.what choosing which static
 * PaymentTaskThread step runs for the task.
 */
package com.lanbetro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs task steps on the given looper. msg.obj must be a PayCallback2.
 */
class RequestHandler extends Handler {
	PaymentTaskThread task = null;

	RequestHandler(PaymentTaskThread task, Looper looper) {
		super(looper);
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		PayCallback2 callback = (PayCallback2) msg.obj;

		LogProxy2.logInfo("TaskThread", "ReqHandler Handler id:"
				+ Thread.currentThread().getId());
		LogProxy2.logInfo("TaskThread", "ReqHandler Handler name:"
				+ Thread.currentThread().getName());

		// Every message clears the checked flag first; only the order branch below sets it back to
		// true.
		PaymentTaskThread.setChecked(task, false);

		switch (msg.what) {
		case 0:
			PaymentTaskThread.runInit(task, callback);
			break;
		case 1:
			PaymentTaskThread.runQueryOrder(task, callback);
			break;

		case 2:
			// For what 2, arg1 picks the step: 0 authenticates, 2 queries the order, and any other
			// value places an order using the message's Bundle.
			int flag = msg.arg1;
			Bundle data = msg.getData();
			LogProxy2.logInfo("TaskThread",
					"ReqHandler Handler Global.ORDER_REQUEST msg.arg1:"
							+ msg.arg1);
			if (flag == 0) {
				PaymentTaskThread.runAuthenticate(task, callback);
			} else if (flag == 2) {
				PaymentTaskThread.runQueryOrder(task, callback);
			} else{
				PaymentTaskThread.setChecked(task, true);
				PaymentTaskThread.runOrder(task, callback, data);
			}
			break;
		case 3:
			PaymentTaskThread.runQueryAuthResult(task, callback);
			break;
		case 4:
			PaymentTaskThread.runCheckAuthState(task, callback);
			break;
		case 7:
			PaymentTaskThread.runFetchPaycodeInfo(task, callback);
			break;
		default:
			break;
		}
		super.handleMessage(msg); 
	}
}
