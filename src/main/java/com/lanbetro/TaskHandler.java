/*
 * Runs purchase requests on the looper given to it, turning msg.what into the matching
 * PaymentTaskThread step with the PayCallback2 from msg.obj. Each message first clears the
 * thread's checked flag. Only an order request going to runOrder sets the flag again;
 * handlePurchaseResult later reads it to choose an empty map or null for failures.
 */
package com.lanbetro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

//Request handler
	class TaskHandler extends Handler {
		/**
		 * Runs requests on the given looper, dispatching msg.what to the PaymentTaskThread step; msg.obj
		 * must be a PayCallback2.
		 */
		PaymentTaskThread reqManager;

		TaskHandler(PaymentTaskThread reqManager, Looper looper) {

			super(looper);

			this.reqManager = reqManager;

		}
		
		@Override
		public void handleMessage(Message msg) {

			
			// The cast requires every message sent here to carry a PayCallback2 in obj.
			final PayCallback2 callback = (PayCallback2) msg.obj;

			LogProxy.debug("TaskThread", "ReqHandler Handler id:"
					+ (Thread.currentThread().getId()));
			LogProxy.debug("TaskThread", "ReqHandler Handler name:"
					+ (Thread.currentThread().getName()));

			// reset initial

			PaymentTaskThread.setChecked(reqManager, false);

			switch (msg.what) {

			
			case 0:
				LogProxy.warn("TaskThread", "Global.INIT_REQUEST");			
				PaymentTaskThread.runInit(reqManager, callback);
			
				break;
				

			case 1:

				PaymentTaskThread.runQueryOrder(reqManager, callback);
				break;

			case 3:				
				PaymentTaskThread.runQueryAuthResult(reqManager, callback);

				break;
			case 2:

				// For an order request, arg1 picks the path: 0 authenticates, 2 queries the order,
				// and any other value marks the thread checked and orders with the message's
				// Bundle. For example, arg1 0, as sendInitResult sends in state 2, leads to
				// runAuthenticate.
				int requestMode = msg.arg1;
				final Bundle data = msg.getData();
				LogProxy.debug("TaskThread", "ReqHandler Handler Global.ORDER_REQUEST msg.arg1:"+msg.arg1);
				
				if(requestMode==0){
					PaymentTaskThread.runAuthenticate(reqManager, callback);
				} else if(requestMode==2){
					PaymentTaskThread.runQueryOrder(reqManager, callback);
				} else {
				
					PaymentTaskThread.setChecked(reqManager, true);				
					PaymentTaskThread.runOrder(reqManager, callback, data);
				}
				break;
			case 4:

				PaymentTaskThread.runCheckAuthState(reqManager, callback);
				break;
			case 7:

				PaymentTaskThread.runFetchPaycodeInfo(reqManager, callback);
				break;
			default:
				break;

			}

			super.handleMessage(msg);
		}

	}
