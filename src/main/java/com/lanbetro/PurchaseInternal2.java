/*
 * Static entry points for the purchase flow: argument checks, SDK setup that fills BillingConfig
 * with device identifiers and a mobile flag, and routing of result codes. Results go to
 * PayCallback2 methods, PayUiLauncher dialogs, PayLinkBuilder log sends or messages on a service
 * handler. BillingConfig.state decides what sendInitResult does once initialization has reported.
 * requestFlag is class-wide: initSdk and initPurchase clear it, setRequestPending sets it and
 * isRequestPending reads it. initPurchase in payment mode 0 also runs a client setup whose
 * completion is remembered in the "initCASDK" preference, so it is skipped on later calls.
 */
package com.lanbetro;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pay.purchasesdk.core.ui.PayUiLauncher;

import java.util.HashMap;

public class PurchaseInternal2 {
	/**
	 * Set by initSdk, and by initPurchase only after its optional client setup succeeds.
	 */
	private static boolean sdkReady = false;
	private static boolean requestFlag = false;

	/**
	 * check appId or appKey whether is correct
	 */
	
	public static int checkAppInfo(Context context,String appId,String appKey) {
		int rst = 0;
		
		if(appId==null || appId.trim().length()==0){
			LogProxy2.logWarn("PurchaseInternal", "appid is null");
			rst = 112;
			return rst;
		}
		
		if (appKey == null || appKey.trim().length() == 0) {
			LogProxy2.logWarn("PurchaseInternal", "appkey is null");
			rst = 112;
			return rst;			
		}
		
		// The flag is true only when the platform is supported and NetUtils.isChinaMobile(context)
		// holds.
		BillingConfig.setMobile(PlatformCheck.isSupported() && NetUtils.isChinaMobile(context));
		
		return rst;
	}
	
	/**
	 * check appId , appKey or other whether is correct.
	 * 
	 * @return return 0  is correct, or is error
	 */
	public static int checkPurchase(Context context,String appId,String appKey,int serviceFlag,PayInfo info) {
		int rst = 0;
		
		if(appId==null || appId.trim().length()==0){
			LogProxy2.logWarn("PurchaseInternal", "appid is null");
			rst = 112;
			return rst;
		}
		
		if (appKey == null || appKey.trim().length() == 0) {
			LogProxy2.logWarn("PurchaseInternal", "appkey is null");
			rst = 112;
			return rst;
			
		}
		
		BillingConfig.setMobile(PlatformCheck.isSupported() && NetUtils.isChinaMobile(context));
		
		if(1 == serviceFlag){
			if(!NetUtils.isChinaMobile(context)){
				rst = 1105;
				return rst;
			}
		} 
		
		LogProxy2.logInfo("PurchaseInternal", "Global.isMobile() :" + BillingConfig.isMobile());

		
		return rst;
	}
	
	/**
	 * Init sdk flags and device params
	 */
	public static int initSdk(Context context, String appID, String key, String invokePayScreen) {
		int rst = 0;
		
		requestFlag = false;
		FileLogWriter.init(context.getPackageName(),appID,key);
		
		// isMoible flag
		boolean isMobile = NetUtils.isChinaMobile(context);
		BillingConfig.setMobile(isMobile);
		// enable sdk flag 
		BillingConfig.setMobile(PlatformCheck.isSupported() && NetUtils.isChinaMobile(context));
		// set validate params of sim-android
		BillingConfig.setImei(SecurityStore.getDeviceId(context));
		BillingConfig.setImsi(SecurityStore.getSubscriberId(context));

		sdkReady = true;
		
		return rst;
	}
	
	/**
	 * - init sdk
	 * - init casdk ; when paymentMode is 0
	 */
	public static int initPurchase(Context context, String appID,
			String key, String invokePayScreen, int paymentMode) {
		int rst = 0;
		requestFlag = false;
		
		FileLogWriter.init(context.getPackageName(),appID,key);
		
		// isMoible flag
		boolean isMobile = NetUtils.isChinaMobile(context);
		BillingConfig.setMobile(isMobile);
		// enable sdk flag 
		BillingConfig.setMobile(PlatformCheck.isSupported() && NetUtils.isChinaMobile(context));
		// set validate params of sim-android
		BillingConfig.setImei(SecurityStore.getDeviceId(context));
		BillingConfig.setImsi(SecurityStore.getSubscriberId(context));

		if(0 == paymentMode){
			rst = initCasdk(context);
			if (rst != 0) {
				return rst;
			}
		}

		sdkReady = true;
		
		return rst;
	}
	
	public static void setRequestPending() {
		requestFlag = true;
	}
	
	/**
	 * Reports the result with no response map, using the task thread's own PayInfo rather than a
	 * separate order.
	 */
	public static void  notifyPayResult(Context context,Handler serviceHandler,Handler upHandler,PayCallback2 callback,int resultCode,PaymentTaskThread mTaskThread,PayUiLauncher uiLauncher){
		callback.onDialogShow(resultCode, null, mTaskThread.getInfo() ,context,uiLauncher);
	}
	
	/**
	 * Codes 101, 102, 104, 1001 and 1214 show the result dialog with a response map. Codes 240 and
	 * 1202 send a flowType 2 log and open the pay dialog with the thread's auth state. Any other
	 * code sends two logs and reports the failure. The static flowType is assigned before each
	 * sendLog, so changing the order changes what each log carries.
	 */
	public static void handleOrderResult(Context context,Handler serviceHandler,Handler upHandler,PayCallback2 callback,int resultCode,PayInfo orderInfo,PaymentTaskThread mTaskThread,PayUiLauncher uiLauncher){
		if ( 102 == resultCode 
				|| 104 == resultCode
				|| 101 == resultCode
				|| 1001 == resultCode
				|| 1214 == resultCode
				) {
			if (102 == resultCode || 1001 == resultCode ) {
				PayLinkBuilder.setAuthTime();
				PayLinkBuilder.flowType = 3;
				PayLinkBuilder.sendLog(context, orderInfo);
		
				PayLinkBuilder.flowType = 5;
				PayLinkBuilder.sendLog(context, orderInfo);
			}
			
			// Paycode is always present. OrderId, LeftDay and TradeID are added only when
			// non-blank, and OrderType only when the paycode style is 0.
			HashMap<String, String> responseMap = new HashMap<String, String>();
			responseMap.put("Paycode", orderInfo.getPaycode());
			String orderId = orderInfo.getOrderId();
			if (orderId != null && orderId.trim().length() != 0) {
				responseMap.put("OrderId", orderId);
			}
			String leftday = orderInfo.getLeftDay();
			if (leftday != null && leftday.trim().length() != 0) {
				responseMap.put("LeftDay", leftday);
			}
			String tradeID = orderInfo.getTradeId();
			if (tradeID != null && tradeID.trim().length() != 0) {
				responseMap.put("TradeID", tradeID);
			}
			
			if(orderInfo.getPaycodeStyle()==0){
				String orderType = orderInfo.getOrderType();
				if (orderType != null && orderType.trim().length() != 0) {
					responseMap.put("OrderType", orderType);
				}
			}
			if (resultCode == 104 || resultCode == 102 || resultCode == 101 || 1001 == resultCode || resultCode == 1214 ) {
				callback.onDialogShow(resultCode, responseMap, orderInfo,context,uiLauncher);
			}
		} else if (240 == resultCode || 1202 == resultCode) {
			LogProxy2.logInfo("PurchaseInternal", "retcode = " + resultCode);
			LogProxy2.logInfo("PurchaseInternal", "info.isPaycodeStyle() = " + orderInfo.getPaycodeStyle() );
			PayLinkBuilder.setAuthTime();
			PayLinkBuilder.flowType = 2;
			PayLinkBuilder.sendLog(context, orderInfo);
			if (1 == orderInfo.getPaycodeStyle()) {
				uiLauncher.showPayDialog(context, mTaskThread.getAuthState(), orderInfo);
			} else {
				uiLauncher.showPayDialog(context, mTaskThread.getAuthState(), orderInfo);
			}
		} else {
			// The failure map is empty but non-null when the task thread is checked, and null
			// otherwise. The first sendLog here goes out with whatever flowType was last assigned.
			HashMap<String, String> responseMap = mTaskThread.isChecked() ? new HashMap<String, String>() : null;
			LogProxy2.logWarn("PurchaseInternal", " order fail =" + resultCode);
			PayLinkBuilder.setAuthTime();
			PayLinkBuilder.sendLog(context, orderInfo);
			PayLinkBuilder.flowType = 5;
			PayLinkBuilder.sendLog(context, orderInfo);
			callback.onDialogShow(resultCode, responseMap, orderInfo, context, uiLauncher);
		}
	}
	
	/**
	 * In state 0, init is reported finished with 100 whatever resultCode is. States 1 and 3
	 * forward to the service handler only on 100 and otherwise report the failure directly. State
	 * 2 always forwards. The callback travels in msg.obj.
	 */
	public static void  sendInitResult(Handler serviceHandler,Handler upHandler,PayCallback2 callback,int resultCode,PaymentTaskThread mTaskThread,PayInfo orderInfo){
		Message msg = serviceHandler.obtainMessage();
		LogProxy2.logInfo("sendInitResult = ",""+BillingConfig.state);
		switch (BillingConfig.state) {
		case 0:
			callback.onInitFinish(100,orderInfo);
			break;
		case 1:
			if (resultCode == 100) {
				msg.what = 1;
				msg.obj = callback;
				msg.sendToTarget();
			} else {
				callback.onQueryFinish(resultCode, null);
			}
			break;
		case 2:
			msg.what = 2;
			msg.obj = callback;
			// RequestHandler's case 2 treats arg1 0 as the authenticate step.
			msg.arg1 =0;
			msg.sendToTarget();
			break;
		case 3:
			if (resultCode == 100) {
				msg.what = 3;
				msg.obj = callback;
				msg.sendToTarget();
			} else {
				callback.onLicenseFinish(mTaskThread,resultCode);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only result 101 gets a response map, built as in handleOrderResult but without OrderType;
	 * every other code gets null.
	 */
	public static void notifyOrderStatus(PayCallback2 callback,int resultCode,PayInfo orderInfo){
		if( resultCode == 101 ){
			HashMap<String, String> dialogResponse = new HashMap<String, String>();
			String orderId = orderInfo.getOrderId();
		    dialogResponse.put("Paycode", orderInfo.getPaycode());
			if (orderId != null && orderId.trim().length() != 0) {
				dialogResponse.put("OrderId", orderId);
			}
			String leftday = orderInfo.getLeftDay();
			if (leftday != null && leftday.trim().length() != 0) {
				dialogResponse.put("LeftDay", leftday);
			}
			String tradeID = orderInfo.getTradeId();
			if (tradeID != null && tradeID.trim().length() != 0) {
				dialogResponse.put("TradeID", tradeID);
			}
			
			callback.onQueryFinish(resultCode, dialogResponse);
		}else{
			callback.onQueryFinish(resultCode, null);
		}
	}
	
	public static void onPayCallback( PaymentTaskThread mTaskThread,PayUiLauncher uiLauncher ){
	}
	
	public static boolean isCasdkInited(Context context){
		// Reads the preference that initCasdk writes after a successful setup.
		return PreferenceUtil.getBooleanPref(context, "initCASDK", "isCASDKinited", false);
	}
	
	/**
	 * Does nothing once the preference says setup is done. Otherwise the client is chosen by the
	 * mobile flag. Init results 1 to 4 map to 210 to 213 and an exception maps to 214; for
	 * example, a result of 3 returns 212. Any other result counts as success.
	 */
	private static int initCasdk(Context context) {
		int rst = 0;

		int i = 0;
		boolean isCasdkInited = PreferenceUtil.getBooleanPref(context, "initCASDK", "isCASDKinited", false);
		if (!isCasdkInited) {
			try {
				if (BillingConfig.isMobile()) {
					i = CasClientA.init(context, NetUtils.createSender());
				} else {
					i = CasClientB.init(context, NetUtils.createPadConfig());
				}
				if (i == 1) {
					return 210;
				} else if (i == 2) {
					return 211;
				} else if (i == 3) {
					return 212;
				} else if (i == 4) {
					return 213;
				}
			} catch (Exception e) {
				LogProxy2.logError("InitCASDK", "init mmclientsdk failure",e);
				return 214;
			}
			if (BillingConfig.isMobile()) {
				// On the mobile path the identifiers are read again after client setup.
				BillingConfig.setImsi(SecurityStore.getSubscriberId(context));
				BillingConfig.setImei(SecurityStore.getDeviceId(context));
			}
			// Reached only when no error code was returned, so a failed setup is retried on the
			// next mode-0 initPurchase.
			PreferenceUtil.setPrefAsync(context,"initCASDK", "isCASDKinited", true);
		}
		return rst;
	}
	
	public static boolean isRequestPending() {
		return requestFlag;
	}
}
