/*
 * Receives task results on the thread that created it and routes them by msg.what, with arg1 as
 * the result code and msg.obj as the PayCallback2. Results go either to PurchaseInternal2 helpers
 * or straight to the callback. The context, handlers, task thread and UI launcher all come from
 * PurchaseService2 accessors on the service passed in. Initialization results also depend on
 * BillingConfig.state.
 */
package com.lanbetro;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class TaskHandler2 extends Handler {
	final PurchaseService2 service;
	
	/**
	 * The no-argument Handler constructor binds to the calling thread's looper, so this must be
	 * created on a thread that has one.
	 */
	TaskHandler2(PurchaseService2 service){
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int resultCode = msg.arg1;
		int requestID = msg.arg2;
		PayCallback2 callback = (PayCallback2)msg.obj;
		// The result code is stored on the callback before any branch runs, so every case sees it.
		callback.setBillingCode(resultCode);
		
		LogProxy2.logInfo(PurchaseService2.TAG, "Global.mCurrentRequest  ="+ BillingConfig.state);
		
		switch (msg.what)
        {
		case 2:
			PurchaseInternal2.handleOrderResult(PurchaseService2.getContext(service),PurchaseService2.getTaskHandler(service),PurchaseService2.getCallbackHandler(service),
					callback,resultCode, PurchaseService2.getPurchaseThread(service).getInfo(), PurchaseService2.getPurchaseThread(service),PurchaseService2.getPurchaseUi(service));
			break;
			
		case 1:
			PurchaseInternal2.notifyOrderStatus(callback,resultCode, PurchaseService2.getPurchaseThread(service).getInfo());
			break;
		case 0:
			LogProxy2.logInfo(PurchaseService2.TAG, "INIT_REQUEST");
			PayInfo orderInfo = PurchaseService2.getPurchaseThread(service).getInfo();
		    
			// Trade info missing from the order is filled in from the service before the init
			// result is sent.
			if(TextUtils.isEmpty(orderInfo.getTradeInfo())){
				PurchaseService2.applyTaskInfo(service, orderInfo);
			}
			int paycodeType = 1;
			// The paycode type is looked up only in state 2. In state 0 the "initCASDK" preference
			// is reset, so the next mode-0 initPurchase runs client setup again.
			if (BillingConfig.state == 2) {
				paycodeType = PayCodeUtil.getPaycodeType(orderInfo.getAppId(), orderInfo.getAppKey(), orderInfo.getPaycode());
			} else {
				// reset the casdk init flag before a new init request
				if (BillingConfig.state == 0) {
					PreferenceUtil.setPrefAsync(PurchaseService2.getContext(service), "initCASDK",
							"isCASDKinited", false);
					LogProxy2.logInfo(PurchaseService2.TAG, "paycodeType  =" + paycodeType);
				}
			}
			if (paycodeType == 1) {
				PurchaseInternal2.sendInitResult(PurchaseService2.getTaskHandler(service),PurchaseService2.getCallbackHandler(service),
						callback, resultCode,PurchaseService2.getPurchaseThread(service), orderInfo);
			} else {
				PurchaseInternal2.sendInitResult(PurchaseService2.getTaskHandler(service),PurchaseService2.getCallbackHandler(service),
						callback, resultCode,PurchaseService2.getPurchaseThread(service), orderInfo);
			}
			break;
		case 3:
			callback.onLicenseFinish(PurchaseService2.getPurchaseThread(service), resultCode);
			break;
		case 4:
			PurchaseInternal2.onPayCallback(PurchaseService2.getPurchaseThread(service), PurchaseService2.getPurchaseUi(service));
			break;
		case 5:
			LogProxy2.logInfo(PurchaseService2.TAG, "mTaskThread.getInfo() = " + PurchaseService2.getPurchaseThread(service).getInfo() );
			LogProxy2.logInfo(PurchaseService2.TAG, "mTaskThread.getInfo().isPaycodeStyle() = " + (PurchaseService2.getPurchaseThread(service).getInfo() == null ? null
					: PurchaseService2.getPurchaseThread(service).getInfo().getPaycodeStyle()));
			// The SMS receiver is unregistered only when the order's paycode style is 1, and
			// always before onBillingFinish.
			if( PurchaseService2.getPurchaseThread(service).getInfo() != null 
					&& 1 == PurchaseService2.getPurchaseThread(service).getInfo().getPaycodeStyle() ){
				service.unregisterSmsReceiver(PurchaseService2.getContext(service));
			}
			
			callback.onBillingFinish(PurchaseService2.getPurchaseThread(service).getInfo(),PurchaseService2.getContext(service), PurchaseService2.getPurchaseUi(service));
			break;
		case 7:
			PurchaseInternal2.notifyPayResult(PurchaseService2.getContext(service),PurchaseService2.getTaskHandler(service),PurchaseService2.getCallbackHandler(service),callback, resultCode,PurchaseService2.getPurchaseThread(service), PurchaseService2.getPurchaseUi(service));
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
