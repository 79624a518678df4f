/*
 * Builds and sends billing log events as "@@"-joined field strings. The static payMode picks both
 * the event table name and the field layout, and the request's flow type and an action id choose
 * among the layouts. Init and auth timestamps recorded here are embedded in most layouts. Because
 * payMode is shared static state and sendLogWithMode sets it to 4, the table and format used by
 * later sendPayLog calls depend on earlier calls.
 */
package com.lanbetro;

import android.content.Context;
import android.os.Build;

import java.util.Calendar;

public class PayLogger {
	/**
	 * Seconds since the epoch; these stay 0 until the matching record method runs, so logs built
	 * earlier carry "0".
	 */
	private static long lastInitTime = 0;
	private static long lastAuthTime = 0;
	private static long lastSignTime = 0;

	/**
	 * Starts at -1, which selects the generic table and gives a body of "unknown" in the
	 * flow-type-1 branch. It is public and static, so any caller can change it.
	 */
	public static int payMode = -1;
	public static int CODE_1001 = 1001;
	public static int CODE_1002 = 1002;
	public static int CODE_1003 = 1003;
	public static int CODE_1004 = 1004;
	public static int CODE_1005 = 1005;
	public static int CODE_1006 = 1006;
	public static int CODE_1007 = 1007;
	public static int CODE_1008 = 1008;
	public static int CODE_1009 = 1009;
	public static int CODE_1010 = 1010;
	public static int CODE_1011 = 1011;
	public static int CODE_1012 = 1012;
	public static int CODE_1013 = 1013;
	public static int CODE_1014 = 1014;
	public static int CODE_1015 = 1015;

	public static int CODE_2001 = 2001;
	public static int CODE_2002 = 2002;
	public static int CODE_2003 = 2003;
	public static int CODE_2004 = 2004;
	public static int CODE_2005 = 2005;
	public static int CODE_2006 = 2006;
	public static int CODE_2007 = 2007;
	public static int CODE_2008 = 2008;
	public static int CODE_2009 = 2009;
	public static int CODE_2010 = 2010;
	public static int CODE_2011 = 2011;
	public static int CODE_2012 = 2012;
	public static int CODE_2013 = 2013;
	public static int CODE_2014 = 2014;
	public static int CODE_2015 = 2015;
	public static int CODE_2016 = 2016;
	public static int CODE_2017 = 2017;
	public static int CODE_2018 = 2018;
	public static int CODE_2019 = 2019;
	public static int CODE_2020 = 2020;
	public static int CODE_2021 = 2021;

	/**
	 * Modes 1, 2 and 3 get their own tables. Every other value, including 4 and -1, goes to
	 * "_pay_logaction".
	 */
	private static String logTableName() {
		switch (payMode) {
		case 1:
			return "_pay_init";
		case 2:
			return "_pay_auth";
		case 3:
			return "_pay_pay";
		}
		return "_pay_logaction";
	}

	public static void recordInitTime() {
		// Milliseconds are divided by 1000 with truncation, so 5,999 ms is stored as 5.
		lastInitTime = Calendar.getInstance().getTimeInMillis() / 1000;
	}

	public static void recordAuthTime() {
		lastAuthTime = Calendar.getInstance().getTimeInMillis() / 1000;
	}

	public static long getInitTime() {
		return lastInitTime;
	}

	public static long getAuthTime() {
		return lastAuthTime;
	}

	/**
	 * Gathers request, device and network fields, then joins them with "@@" in a layout chosen
	 * first by flow type, then by payMode, then by actionId. A null field is appended as the text
	 * "null", so the field count per layout is fixed. When no layout matches, the result is
	 * "unknown".
	 */
	public static String buildRequestBody(Context context, PayInfo requestInfo, int actionId) {
		String appId = requestInfo.getAppId();
		String productCode = requestInfo.getProductCode();
		String payAmount = String.valueOf(requestInfo.getPayAmount());
		String transType = requestInfo.getTransType();
		String consumeCount = String.valueOf(requestInfo.getConsumeCount());
		String hash = null;
		if (0 == 0) {
			hash = BillingConfig.getEncodedValue(context,
					requestInfo.getAppId());
		}
		String userId = requestInfo.getUserId();
		String payPoint = requestInfo.getPayPoint();
		String payPoint2 = requestInfo.getPayPoint();
		String imsi = BillingConfig.getImsi();
		String imei = BillingConfig.getImei();
		String simImsi = BillingConfig.getImsi(context);
		String simImei = BillingConfig.getImei(context);
		String deviceModel = Build.MODEL;
		String tradeTime = requestInfo.getTradeTime();
		String osVersion = Build.VERSION.RELEASE;
		// Width and height are joined with "*", for example 720 by 1280 gives "720*1280".
		String resolution = new StringBuilder(String.valueOf(BillingConfig
				.getDisplayMetrics(context).widthPixels)).append("*")
				.append(BillingConfig.getDisplayMetrics(context).heightPixels).toString();
		String localIp = BillingConfig.getLocalIpAddress();
		AppInfoLookup appInfo = AppInfoLookup.lookupInfo(requestInfo.getAppId());
		String info = appInfo.getInfoValue();
		String networkType = BillingConfig.getNetworkType(context);
		String wifiSsid = "";
		// The Wi-Fi SSID is fetched only when the network type is not "GPRS"; otherwise the field
		// is left empty between its separators.
		if (networkType.compareTo("GPRS") != 0) {
			wifiSsid = BillingConfig.getWifiSsid(context);
		}
		String userId2 = requestInfo.getUserId();
		String initTime = String.valueOf(getInitTime());
		String authTime = String.valueOf(getAuthTime());
		String result = "unknown";
		// The current time in seconds appears only in the mode-4 layout.
		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
		if (1 == requestInfo.getFlowType()) {
			switch (payMode) {
			case 1:
				// Action 0 sends the device layout with SIM identifiers, model, OS version and
				// resolution, but no trade time.
				if (actionId == 0)
					return new StringBuilder(String.valueOf(appId)).append("@@").append(hash).append("@@")
							.append(userId).append("@@").append(payPoint).append("@@").append(simImsi).append("@@")
							.append(simImei).append("@@").append(deviceModel).append("@@").append(osVersion)
							.append("@@").append(resolution).append("@@").append(networkType).append("@@")
							.append(localIp).append("@@").append(wifiSsid).append("@@").append(userId2)
							.append("@@").append(initTime).append("@@").append(authTime).toString();
				// Action 1 adds the trade time after the pay point and appends a final "3" field.
				if (actionId == 1)
					return new StringBuilder(String.valueOf(appId)).append("@@").append(hash).append("@@")
							.append(userId).append("@@").append(payPoint).append("@@").append(tradeTime).append("@@")
							.append(simImsi).append("@@").append(simImei).append("@@")
							.append(deviceModel).append("@@").append(osVersion).append("@@").append(resolution)
							.append("@@").append(networkType).append("@@").append(localIp).append("@@")
							.append(wifiSsid).append("@@").append(userId2).append("@@").append(initTime).append("@@")
							.append(authTime).append("@@").append("3").toString();
				// Mode 1 with any other action, and mode 2, leave the switch and use the pay
				// layout built after it.
				break;
			case 2:
				break;
			case 3:
				// The pay layout uses BillingConfig.getImsi() and getImei() without a context,
				// unlike the SIM values in the mode-1 layouts, and it ends with a "3" field.
				return new StringBuilder(String.valueOf(appId)).append("@@").append(productCode).append("@@")
						.append(payAmount).append("@@").append(transType).append("@@").append(consumeCount).append("@@")
						.append(hash).append("@@")
						.append(userId).append("@@").append(payPoint).append("@@").append(tradeTime).append("@@")
						.append(imsi).append("@@").append(imei).append("@@").append(networkType).append("@@")
						.append(localIp).append("@@").append(wifiSsid).append("@@").append(userId2).append("@@")
						.append(initTime).append("@@").append(authTime).append("@@").append("3").toString();
			// Any other mode, including -1 and 4, returns "unknown" for flow type 1.
			default:
				return "unknown";
			}
			// mode 2, and mode 1 with any other action, use the pay format
			result = new StringBuilder(String.valueOf(appId)).append("@@").append(productCode).append("@@")
					.append(payAmount).append("@@").append(transType).append("@@").append(consumeCount).append("@@")
					.append(hash).append("@@")
					.append(userId).append("@@").append(payPoint).append("@@").append(tradeTime).append("@@")
					.append(imsi).append("@@").append(imei).append("@@").append(networkType).append("@@")
					.append(localIp).append("@@").append(wifiSsid).append("@@").append(userId2).append("@@")
					.append(initTime).append("@@").append(authTime).append("@@").append("3").toString();
		} else {
			// For any flow type other than 1, an unmatched payMode, or mode 1 with an action other
			// than 0 or 1, leaves the result as "unknown".
			switch (payMode) {
			case 4:
				// Mode 4 puts the pay point in two fields and a literal "Android" before the OS
				// version, and ends with the timestamp and the action id, so actionId 2 gives a
				// body ending "@@2".
				result = new StringBuilder(String.valueOf(appId)).append("@@").append(hash).append("@@")
						.append(info).append("@@").append(payPoint).append("@@").append(payPoint2).append("@@")
						.append(tradeTime).append("@@")
						.append(imsi).append("@@").append(imei).append("@@").append(userId2).append("@@")
						.append(deviceModel).append("@@").append("Android").append("@@").append(osVersion)
						.append("@@").append(timestamp).append("@@").append(actionId).toString();
				break;
			case 3:
				// Modes 3 and 2 share this layout, which has no trade time and no trailing "3",
				// unlike the flow-type-1 pay layout.
				result = new StringBuilder(String.valueOf(appId)).append("@@").append(productCode).append("@@")
						.append(payAmount).append("@@").append(transType).append("@@").append(consumeCount).append("@@")
						.append(hash).append("@@")
						.append(userId).append("@@").append(payPoint).append("@@").append(imsi).append("@@")
						.append(imei).append("@@").append(networkType).append("@@").append(localIp).append("@@")
						.append(wifiSsid).append("@@").append(userId2).append("@@").append(initTime)
						.append("@@").append(authTime).toString();
				break;
			case 2:
				result = new StringBuilder(String.valueOf(appId)).append("@@").append(productCode).append("@@")
						.append(payAmount).append("@@").append(transType).append("@@").append(consumeCount).append("@@")
						.append(hash).append("@@")
						.append(userId).append("@@").append(payPoint).append("@@").append(imsi).append("@@")
						.append(imei).append("@@").append(networkType).append("@@").append(localIp).append("@@")
						.append(wifiSsid).append("@@").append(userId2).append("@@").append(initTime)
						.append("@@").append(authTime).toString();
				break;
			case 1:
				if (actionId == 0)
					result = new StringBuilder(String.valueOf(appId)).append("@@").append(hash).append("@@")
							.append(userId).append("@@").append(payPoint).append("@@").append(simImsi).append("@@")
							.append(simImei).append("@@").append(deviceModel).append("@@").append(osVersion)
							.append("@@").append(resolution).append("@@").append(networkType).append("@@")
							.append(localIp).append("@@").append(wifiSsid).append("@@").append(userId2)
							.append("@@").append(initTime).append("@@").append(authTime).toString();
				else if (actionId == 1)
					result = new StringBuilder(String.valueOf(appId)).append("@@").append(hash).append("@@")
							.append(userId).append("@@").append(payPoint).append("@@").append(tradeTime).append("@@")
							.append(simImsi).append("@@").append(simImei).append("@@").append(deviceModel).append("@@")
							.append(osVersion).append("@@").append(resolution).append("@@").append(networkType)
							.append("@@").append(localIp).append("@@").append(wifiSsid).append("@@")
							.append(userId2).append("@@").append(initTime).append("@@").append(authTime)
							.append("@@").append("3").toString();
				break;
			}
		}
		return result;
	}

	/**
	 * In mode 1 two events go to the init table, action 0 then action 1. Every other mode sends
	 * one event built with action 0, to the table for the current mode.
	 */
	public static void sendPayLog(Context context, PayInfo requestInfo) {
		switch (payMode) {
		case 1:
			LogSender.reportEvent(context, logTableName(),
					buildRequestBody(context, requestInfo, 0));
			LogSender.reportEvent(context, logTableName(),
					buildRequestBody(context, requestInfo, 1));
			break;
		default:
			LogSender.reportEvent(context, logTableName(),
					buildRequestBody(context, requestInfo, 0));
		}
	}

	public static void sendLogWithMode(Context context, PayInfo requestInfo, int actionId) {
		// Sets payMode to 4 before the table name and body are built, so this event goes to
		// "_pay_logaction" in the mode-4 layout. The 4 stays in place for later calls until
		// something resets it.
		payMode = 4;
		LogSender.reportEvent(context, logTableName(),
				buildRequestBody(context, requestInfo, actionId));
	}

	public static void saveLogRecord(Context context, String key, String value) {
		// Stores one key and value through LogClient; nothing is built or sent here.
		LogClient.saveLog(context, key, value);
	}
}
