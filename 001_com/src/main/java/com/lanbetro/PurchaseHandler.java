package com.lanbetro;

import android.os.Handler;
import android.os.Message;

class PurchaseHandler extends Handler{


	final PurchaseManager purchaseManager ;

	PurchaseHandler(PurchaseManager purchaseManager2){

		purchaseManager = purchaseManager2;

	}

	@Override

	public void handleMessage(Message msg) {

		// arg1 carries the result code and obj the callback; the code is stored on the callback
		// before dispatch.
		final int code = msg.arg1;
		PayCallback2 callback = (PayCallback2) msg.obj;
		callback.setBillingCode(code);
		LogProxy.debug("Purchase", "Global.mCurrentRequest  ="
				+ BillingConfig.state);

		switch (msg.what) {
		case 0:
			LogProxy.debug("Purchase", "INIT_REQUEST");
			int paycodeType = 1;

			RequestInfo info = PurchaseManager.getTaskThread(purchaseManager).getPayInfo();
			// Pay status is queried only in state 2, but both branches below make the same call.
			if(BillingConfig.state==2){
				paycodeType =	PayCodeManager.getPayStatus(info.getAppId(),info.getAppKey(), info.getPayCode());
			}
			LogProxy.debug("Purchase", "paycodeType  ="
					+ paycodeType);

			if (paycodeType == 1) {
				PurchaseInternal.sendInitResult(PurchaseManager.getWorkerHandler(purchaseManager),
						PurchaseManager.getCallbackHandler(purchaseManager), callback, code,
						PurchaseManager.getTaskThread(purchaseManager), info);
			} else {
				PurchaseInternal.sendInitResult(PurchaseManager.getWorkerHandler(purchaseManager),
						PurchaseManager.getCallbackHandler(purchaseManager), callback, code,
						PurchaseManager.getTaskThread(purchaseManager), info);
			}
			break;
		case 1:
			PurchaseInternal.notifyOrderResult(callback, code, PurchaseManager.getTaskThread(purchaseManager).getPayInfo());			
			break;

		case 2:
			

			PurchaseInternal.handlePurchaseResult(PurchaseManager.getContext(purchaseManager),
					PurchaseManager.getWorkerHandler(purchaseManager), PurchaseManager.getCallbackHandler(purchaseManager),
					callback, code, PurchaseManager.getTaskThread(purchaseManager) .getPayInfo(),
					PurchaseManager.getTaskThread(purchaseManager), PurchaseManager.getPurchaseUi(purchaseManager));

			break;

		case 5:

			LogProxy.debug("Purchase", "mTaskThread.getInfo() = "
					+ PurchaseManager.getTaskThread(purchaseManager).getPayInfo());
			LogProxy.debug("Purchase", "mTaskThread.getInfo().isPaycodeStyle() = "
					+ PurchaseManager.getTaskThread(purchaseManager).getPayInfo().getPaycodeStyle());
			// The SMS receiver is unregistered only for paycode style 1. The log lines above
			// already dereference getPayInfo(), so this null check does not protect them.
			if(PurchaseManager.getTaskThread(purchaseManager).getPayInfo()!=null && 1 == PurchaseManager.getTaskThread(purchaseManager).getPayInfo().getPaycodeStyle()){
				purchaseManager.unregisterSmsReceiver(PurchaseManager.getContext(purchaseManager));
			}
			callback.onBillingFinish(PurchaseManager.getTaskThread(purchaseManager).getPayInfo(),
					PurchaseManager.getContext(purchaseManager),
					PurchaseManager.getPurchaseUi(purchaseManager));
		
			break;

		case 4:
			PurchaseInternal.onPurchaseStub(PurchaseManager.getTaskThread(purchaseManager), PurchaseManager.getPurchaseUi(purchaseManager));
			break;

		case 3:

			callback.onLicenseFinish(
					PurchaseManager.getTaskThread(purchaseManager),
					code);
			break;

		case 7:
	
			PurchaseInternal.handleResultStub(PurchaseManager.getContext(purchaseManager),
					PurchaseManager.getWorkerHandler(purchaseManager), PurchaseManager.getCallbackHandler(purchaseManager),
					callback, code, PurchaseManager.getTaskThread(purchaseManager),
					PurchaseManager.getPurchaseUi(purchaseManager));
		
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
