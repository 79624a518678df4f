/*
 * Holds the static steps of the purchase flow: checks that return numeric error codes, SDK setup
 * that records app info and picks the mobile or gateway store client, and routing of results to
 * PayCallback2 methods or, through the worker Handler, to a follow-up request. Two static flags
 * record whether the store client and the SDK have been initialised, and nothing here clears them.
 * BillingConfig.state chooses the follow-up in sendInitResult. The mobile flag written by the
 * check and init methods decides which client initMmClient uses.
 */
package com.lanbetro;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pay.purchasesdk.core.ui.PayUiLauncher;

import java.util.HashMap;

public class PurchaseInternal {


	/**
	 * Set only after a client init succeeds and IMSI/IMEI are copied, so a failed init is tried
	 * again on the next call.
	 */
	private static boolean coreInitialized = false;

	/**
	 * Set by initialize, and by initializeWithMode only when its store client init did not fail.
	 */
	private static boolean sdkReady = false;

	/**
	 * Initialises whichever store SDK BillingConfig.isMobile() selects and maps its result to
	 * this class's codes; returns 0 when already initialised or on success.
	 */
	private static int initMmClient(final Context context) {
		if (!coreInitialized) {
				
			// Initialize the mobile market store sdk
			try {
				// isMobile() must already be set by a caller before this runs, because it
				// picks both the SDK and its config.
				int resultCode = BillingConfig.isMobile()
						? CasClientA.init(context, NetworkUtil
								.createSmsConfig())
						: CasClientB.init(context,
								NetworkUtil.createGatewayConfig());
				// Client codes 1 to 4 map to 210 to 213; for example, 3 becomes 212. Any other
				// code, 0 included, counts as success, while an exception from either client
				// returns 214.
				if (1 == resultCode) {
					return 210;
				} else if (2 == resultCode) {
					return 211;
				} else if (3 == resultCode) {
					return 212;
				} else if (4 == resultCode) {
					return 213;
				}
			} catch (Exception e) {
				LogProxy.errorWithException("InitCASDK", "init mmclientsdk failure",
						e);
				return 214;
			}

			// IMSI and IMEI are read from whichever client was just initialised, chosen by the
			// same mobile flag.
			if (BillingConfig.isMobile()) {
				BillingConfig.setImsi(CasClientA.getImsi());
				BillingConfig.setImei(CasClientA.getImei());
			} else {
				BillingConfig.setImsi(CasClientB.getImsi());
				BillingConfig.setImei(CasClientB.getImei());
			}
			coreInitialized = true;
		}
		return 0;
	}

	public static void handleResultStub(final Context context, final Handler workerHandler, final Handler cbHandler, PayCallback2 callback, int code, PaymentTaskThread thread, PayUiLauncher ui){}

	/**
	 * 进行AppId/AppKey的有效性验证
	 */
	public static int validateAppInfo(final Context context, final String appID,
			final String appKey) {
		// A null, empty or whitespace-only id or key returns 112 before the mobile flag is
		// touched, so on that failure the flag keeps its earlier value.
		if (null == appID || 0 == appID.trim().length()) {

			LogProxy.warn("PurchaseInternal", "appid is null");
			return 112;
		}

		if (null == appKey || 0 == appKey.trim().length()) {

			LogProxy.warn("PurchaseInternal", "appkey is null");
			return 112;
		}
		// Side effect: recomputes the mobile flag from PlatformCheck and the SIM on every
		// validation.
		BillingConfig.setMobile(PlatformCheck.isSupported() && NetworkUtil.isMobileSim(context));

		return 0;
	}

	/**
	 * 进行开发者调用支付接口所传递的参数、以及运行环境的验证
	 */
	public static int checkEnvironment(final Context context,
			final String appID, final String appKey, final int payMode) {
		LogProxy.warn("PurchaseInternal", "checkEnvironment");
		if (null == appID || 0 == appID.trim().length()) {

			LogProxy.warn("PurchaseInternal", "appid is null");
			return 112;
		}

		if (null == appKey || 0 == appKey.trim().length()) {

			LogProxy.warn("PurchaseInternal", "appkey is null");
			return 112;
		}

		// Checks run in order: blank id or key gives 112, then payMode 0 without network
		// permission gives 110, then payMode 1 without a mobile SIM gives 1105. Other payMode
		// values skip both mode checks; for example, payMode 1 with a blank key returns 112.
		if (0 == payMode) {

			if (!NetworkUtil.isNetworkAllowed(context)) {
				return 110;
			}
		}

		LogProxy.warn("PurchaseInternal", "setIsMobile 1" );
		// The mobile flag is refreshed before the payMode 1 SIM check, so it is set even when
		// that check fails.
		BillingConfig.setMobile(PlatformCheck.isSupported() && NetworkUtil.isMobileSim(context));
		LogProxy.warn("PurchaseInternal", "setIsMobile 2" );
		if (1 == payMode) {
			LogProxy.warn("PurchaseInternal", 
                    "NetworkUtil.isCMCC(context)=" + NetworkUtil.isMobileSim(context));
			if (!NetworkUtil.isMobileSim(context)) {
				LogProxy.warn("PurchaseInternal", "setIsMobile 3" );
				return 1105;
			}
			LogProxy.warn("PurchaseInternal", "setIsMobile 4" );
		}
		LogProxy.warn("PurchaseInternal", "setIsMobile 5" );
		return 0;
	}

	public static int initialize(Context context, String appID, String appKey,
			String serviceLevel) {
		// App info is stored under the package name and the mobile flag is refreshed, but no store
		// client is initialised here.
		AppInfoStore.saveAppInfo(context.getPackageName(), appID, appKey);
		BillingConfig.setMobile(PlatformCheck.isSupported() && NetworkUtil.isMobileSim(context));
		sdkReady = true;
		return 0;
	}

	public static int initializeWithMode(Context context, String appID,
			String appKey, String serviceLevel, int payMode) {
		AppInfoStore.saveAppInfo(context.getPackageName(), appID, appKey);
		BillingConfig.setMobile(PlatformCheck.isSupported() && NetworkUtil.isMobileSim(context));
		// Only payMode 0 initialises the store client. A non-zero code from it is returned
		// unchanged, after app info and the mobile flag have already been saved.
		if (payMode == 0) {
			int retcode = initMmClient(context);
			if(retcode!=0)
				return retcode;
		} 
		
		sdkReady = true;
		return 0;
	}

	/**
	 * 对支付或续费内部逻辑处理的结果进行回调
	 * 
	 * @param workerHandler
	 *            内部逻辑处理的Handler
	 * @param callbackHandler
	 *            支付或续费回调Handler
	 * @param code
	 *            支付或续费处理结果
	 */
	public static void handlePurchaseResult(final Context context,
			final Handler workerHandler, final Handler callbackHandler,
			final PayCallback2 callback, final int code, PayInfo info,
			PaymentTaskThread taskThread , PayUiLauncher purchaseUi) {
		// Codes 102, 104, 101, 1001 and 1214 are finished orders and end in onDialogShow with a
		// result map; only 102 and 1001 also record the auth time and send the pay log.
		if (102 == code
				|| 104 == code
				|| 101 == code
				|| 1001 == code
				|| 1214 == code) {
			if (102 == code
					|| 1001 == code) {
				PayLogger.recordAuthTime();
				PayLogger.sendPayLog(context, info);
			}
			// The map always holds Paycode. OrderId, LeftDay and TradeID are added only when
			// non-blank, and OrderType only when the paycode style is 0.
			HashMap content = new HashMap();
			String payCode = info.getPayCode();
			content.put("Paycode", payCode);

			String orderId = info.getOrderId();
			if (null != orderId && 0 != orderId.trim().length()) {
				content.put("OrderId", orderId);
			}

			String leftDay = info.getLeftDay();
			if (null != leftDay && 0 != leftDay.trim().length()) {
				content.put("LeftDay", leftDay);
			}

			String tradeId = info.getTradeId();
			if (null != tradeId && 0 != tradeId.trim().length()) {
				content.put("TradeID", tradeId);
			}
			
			if(info.getPaycodeStyle()==0){
				String orderType =info.getOrderType();	
				if (null != orderType && 0 != orderType.trim().length()) {
					content.put("OrderType", orderType);
				}
			}
			
			if (104 == code
					|| 102 == code
					|| 101 == code
					|| 1001 == code
					|| 1214 == code) {
				callback.onDialogShow(code, content, info, context, purchaseUi);
			}
			
			return;
		} 
		
		// For 240 and 1202, the pay log is sent and the payment dialog is opened with the task
		// thread's auth state instead of a callback.
		if (240 == code || 1202 == code) {
			LogProxy.debug("PurchaseInternal", "retcode = " + code);
			LogProxy.debug("PurchaseInternal", "info.isPaycodeStyle() = " + info.getPaycodeStyle());
			PayLogger.recordAuthTime();
			PayLogger.sendPayLog(context, info);
			if (1 == info.getPaycodeStyle()) {
				purchaseUi.showPayDialog(context, taskThread.getAuthState(), info);
			} else {
				purchaseUi.showPayDialog(context, taskThread.getAuthState(), info);
			}
			return;
		}
		
		DebugLog.debug("method_590 code:" + code);
		// Any other code is a failure. The content is an empty map when the task thread was marked
		// checked, and null otherwise; TaskHandler sets that mark only for an order request that
		// goes on to runOrder.
		HashMap content = taskThread.isChecked() ? new HashMap() : null;
		LogProxy.warn("PurchaseInternal", " order fail =" + code);
		PayLogger.recordAuthTime();
		PayLogger.sendPayLog(context, info);
		callback.onDialogShow(code, content, info, context, purchaseUi);
	}

	public static void notifyOrderResult(final PayCallback2 callback, 
			int code, PayInfo info) {
		 // Only code 101 gets a result map, with Paycode plus the non-blank OrderId, LeftDay and
		 // TradeID. Every other code reports null content.
		 if(code == 101){
			 HashMap iniResult = new HashMap();
			String orderId = info.getOrderId();
			String payCode = info.getPayCode();
			iniResult.put("Paycode", payCode);

			if (null != orderId && 0 != orderId.trim().length()) {
				iniResult.put("OrderId", orderId);
			}

			String leftDay = info.getLeftDay();
			if (null != leftDay && 0 != leftDay.trim().length()) {
				iniResult.put("LeftDay", leftDay);
			}

			String tradeId = info.getTradeId();
			if (null != tradeId && 0 != tradeId.trim().length()) {
				iniResult.put("TradeID", tradeId);
			}
			callback.onQueryFinish(code, iniResult);
		 }else{
			 callback.onQueryFinish(code, null);
		 } 
		 	
	 }

	public static void sendInitResult(final Handler workerHandler,
			final Handler callbackHandler, final PayCallback2 callback,
			int code, PaymentTaskThread taskThread, PayInfo info) {
		// The message is taken from workerHandler, so each follow-up runs on that handler's
		// looper. In a state with no case below, it is obtained but never sent.
		Message msg = workerHandler.obtainMessage();
		
		LogProxy.debug("sendInitResult = ", "" + BillingConfig.state);
		// State 0 reports init with 100 whatever the code is. State 1 queues what 1 only for code
		// 100, or reports the failed query. State 2 queues what 2 with arg1 0 for any code. State
		// 3 queues what 3 only for code 100, or reports the license result. For example, state 1
		// with code 100 sends what 1; on a TaskHandler this runs runQueryOrder.
		switch (BillingConfig.state) {
		case 0:
			callback.onInitFinish(100, info);
			break;
		case 1:
			if (code == 100) {

				msg.what = 1;
				msg.obj = callback;
				msg.sendToTarget();
			} else {
				callback.onQueryFinish(code, null);
				
			}
			
			break;
		case 2:
			msg.what = 2;
			msg.obj = callback;
			msg.arg1 = 0;
			msg.sendToTarget();
			break;				
		case 3:
			
			if (code == 100) {				
				
				msg.what = 3;
				msg.obj = callback;
				msg.sendToTarget();
			} else {
				callback.onLicenseFinish(taskThread, code);
				
			}
			
			break;
		default:
			break;
		}

	}

   public static void onPurchaseStub(final PaymentTaskThread manager, final PayUiLauncher purchaseUi){}
}
