/*
 * Routes purchase result messages by msg.what, either to PurchaseInternal or to the PayCallback2
 * carried in msg.obj. Before routing, it stamps msg.arg1 onto that callback as the billing code.
 * For every message it fetches the task thread, context, handlers and UI of the owning
 * PurchaseService2 through that class's static accessors. what 0 starts the init follow-up, 1
 * reports an order query, 2 a purchase result, 3 a license result, and 5 finishes billing.
 */
package com.lanbetro;

import android.os.Handler;
import android.os.Message;

class PurchaseHandler extends Handler{


	final PurchaseService2 purchaseManager ;

	PurchaseHandler(PurchaseService2 purchaseManager){

		this.purchaseManager = purchaseManager;

	}

	@Override

	public void handleMessage(Message msg) {

		// Every message must carry a PayCallback2 in obj, because it is cast and used before the
		// switch. arg1 is set as the billing code even for cases that do not read it.
		final int code = msg.arg1;
		PayCallback2 callback = (PayCallback2) msg.obj;
		callback.setBillingCode(code);
		LogProxy.debug("Purchase", "Global.mCurrentRequest  ="
				+ BillingConfig.state);

		switch (msg.what) {
		case 0:
			LogProxy.debug("Purchase", "INIT_REQUEST");
			int paycodeType = 1;

			PayInfo info = PurchaseService2.getPurchaseThread(purchaseManager).getInfo();
			// The pay status is looked up only when BillingConfig.state is 2; in any other state
			// paycodeType keeps its default of 1.
			if(BillingConfig.state==2){
				paycodeType =	PayCodeManager.getPayStatus(info.getAppId(),info.getAppKey(), info.getPayCode());
			}
			LogProxy.debug("Purchase", "paycodeType  ="
					+ paycodeType);

			if (paycodeType == 1) {
				PurchaseInternal.sendInitResult(PurchaseService2.getTaskHandler(purchaseManager),
						PurchaseService2.getCallbackHandler(purchaseManager), callback, code,
						PurchaseService2.getPurchaseThread(purchaseManager), info);
			} else {
				PurchaseInternal.sendInitResult(PurchaseService2.getTaskHandler(purchaseManager),
						PurchaseService2.getCallbackHandler(purchaseManager), callback, code,
						PurchaseService2.getPurchaseThread(purchaseManager), info);
			}
			break;
		case 1:
			PurchaseInternal.notifyOrderResult(callback, code, PurchaseService2.getPurchaseThread(purchaseManager).getInfo());			
			break;

		case 2:
			

			// The purchase result is handed over with the task thread's current PayInfo and its
			// auth data; PurchaseInternal.handlePurchaseResult decides from the code whether a
			// dialog, a payment screen or a failure report follows.
			PurchaseInternal.handlePurchaseResult(PurchaseService2.getContext(purchaseManager),
					PurchaseService2.getTaskHandler(purchaseManager), PurchaseService2.getCallbackHandler(purchaseManager),
					callback, code, PurchaseService2.getPurchaseThread(purchaseManager).getInfo(),
					PurchaseService2.getPurchaseThread(purchaseManager), PurchaseService2.getPurchaseUi(purchaseManager));

			break;

		case 5:

			LogProxy.debug("Purchase", "mTaskThread.getInfo() = "
					+ PurchaseService2.getPurchaseThread(purchaseManager).getInfo());
			LogProxy.debug("Purchase", "mTaskThread.getInfo().isPaycodeStyle() = "
					+ (PurchaseService2.getPurchaseThread(purchaseManager).getInfo() == null ? null
							: PurchaseService2.getPurchaseThread(purchaseManager).getInfo().getPaycodeStyle()));
			// The SMS receiver is unregistered only when the info exists and its paycode style is
			// 1. onBillingFinish is called in every case, even with a null info.
			if(PurchaseService2.getPurchaseThread(purchaseManager).getInfo()!=null && 1 == PurchaseService2.getPurchaseThread(purchaseManager).getInfo().getPaycodeStyle()){
				purchaseManager.unregisterSmsReceiver(PurchaseService2.getContext(purchaseManager));
			}
			callback.onBillingFinish(PurchaseService2.getPurchaseThread(purchaseManager).getInfo(),
					PurchaseService2.getContext(purchaseManager),
					PurchaseService2.getPurchaseUi(purchaseManager));
		
			break;

		case 4:
			PurchaseInternal.onPurchaseStub(PurchaseService2.getPurchaseThread(purchaseManager), PurchaseService2.getPurchaseUi(purchaseManager));
			break;

		case 3:

			// The license result passes the task thread and the raw arg1 code straight to the
			// callback.
			callback.onLicenseFinish(
					PurchaseService2.getPurchaseThread(purchaseManager),
					code);
			break;

		case 7:
	
			PurchaseInternal.handleResultStub(PurchaseService2.getContext(purchaseManager),
					PurchaseService2.getTaskHandler(purchaseManager), PurchaseService2.getCallbackHandler(purchaseManager),
					callback, code, PurchaseService2.getPurchaseThread(purchaseManager),
					PurchaseService2.getPurchaseUi(purchaseManager));
		
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
