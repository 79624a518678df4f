/*
 * Builds the "@@"-separated event records that EventLogger sends at each stage of a payment flow,
 * and picks the endpoint suffix for each record. The static flowType selects both the field layout
 * in buildLinkData and the suffix in getEndpointSuffix, so it must be set before sendLog is
 * called; sendActionLog sets it to 4 itself. A PayInfo log type of 1 gives records prefixed "2",
 * and any other log type gives records prefixed "1". initTime and authTime are shared timestamps
 * in seconds and stay 0 until their setters run. For flowType 5 the record is RSA-encrypted with a
 * stored key.
 */
package com.lanbetro;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jjxx.security.JSecurity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PayLinkBuilder {
	public static int stepCode2021 = 2021;
	public static int stepCode2020 = 2020;
	public static int stepCode2019 = 2019;
	public static int stepCode2018 = 2018;
	public static int stepCode2017 = 2017;
	public static int stepCode2016 = 2016;
	public static int stepCode2015 = 2015;
	public static int stepCode2014 = 2014;
	public static int stepCode2013 = 2013;
	public static int stepCode2012 = 2012;
	public static int stepCode2011 = 2011;
	public static int stepCode2010 = 2010;
	public static int stepCode2009 = 2009;
	public static int stepCode2008 = 2008;
	public static int stepCode2007 = 2007;
	public static int stepCode2006 = 2006;
	/**
	 * Seconds since the epoch, set by setInitTime, and 0 until then; it is sent as the initTimeStr
	 * field.
	 */
	private static long initTime = 0L;
	private static long authTime = 0L;
	private static long lastLogTime = 0L;
	/**
	 * -1 matches no layout, so buildLinkData returns "unknown" and the suffix falls back to
	 * "_pay_logaction".
	 */
	public static int flowType = -1;
	public static int requestCode1001 = 1001;
	public static int requestCode1002 = 1002;
	public static int requestCode1003 = 1003;
	public static int requestCode1004 = 1004;
	public static int requestCode1005 = 1005;

	public static int requestCode1006 = 1006;

	public static int requestCode1007 = 1007;

	public static int requestCode1008 = 1008;

	public static int requestCode1009 = 1009;

	public static int requestCode1010 = 1010;

	public static int requestCode1011 = 1011;
	public static int requestCode1012 = 1012;
	public static int requestCode1013 = 1013;
	public static int requestCode1014 = 1014;
	public static int requestCode1015 = 1015;
	public static int eventCode2005 = 2005;

	public static int eventCode2004 = 2004;

	public static int eventCode2003 = 2003;

	public static int eventCode2002 = 2002;

	public static int eventCode2001 = 2001;

	public static long getAuthTime() {
		return authTime;
	}

	/**
	 * Gathers PayInfo fields and device and network facts, then joins them with "@@" in an order
	 * chosen by flowType, log type and requestCode; a null value is written as the text "null". If
	 * no layout applies, the result is "unknown", for example with log type 1 and flowType 4.
	 */
	public static String buildLinkData(Context context, PayInfo payInfo, int requestCode) {
		String appId = payInfo.getAppId();
		String payCode = payInfo.getPayCode();
		String amount = String.valueOf(payInfo.getAmount());
		String description = payInfo.getDescription();
		String consumeCount = String.valueOf(payInfo.getConsumeCount());
		String channelId = payInfo.getChannelId();
		// A null channel id is replaced before any layout reads it.
		if (channelId == null) {
			channelId = Constants.defaultChannelId;
		}
		String imsi = payInfo.getImsi();
		String phoneNumber = payInfo.getPhoneNumber();
		String phoneNumber2 = payInfo.getPhoneNumber();
		String sdkName = DeviceInfoUtil.getSdkName();
		String sdkVersion = DeviceInfoUtil.getSdkVersion();

		String networkOperator = DeviceInfoUtil.getNetworkOperator(context);
		String simOperator = DeviceInfoUtil.getSimOperator(context);
		String phoneModel = Build.MODEL;

		String temporaryImsi = payInfo.getTemporaryImsi();
		String osRelease = Build.VERSION.RELEASE;

		// Written as width*height in pixels, for example "1080*1920".
		String screenInfo = DeviceInfoUtil.getDisplayMetrics(context).widthPixels + "*"
				+ DeviceInfoUtil.getDisplayMetrics(context).heightPixels;

		String netWorkType = DeviceInfoUtil.getNetworkType();
		String netProxyType = Constants.netProxyType;
		String netWorkType01 = DeviceInfoUtil.getConnectionType(context);

		String phoneNumberWifi = "";
		// Wifi details are read only when the connection type is not exactly "GPRS". On GPRS the
		// field stays empty, which leaves "@@@@" between its neighbours.
		if (netWorkType01.compareTo("GPRS") != 0) {
			phoneNumberWifi = DeviceInfoUtil.getWifiInfo(context);
		}
		String internationalCode = payInfo.getImsi();
		String initTimeStr = String.valueOf(getInitTime());
		String authTimeStr = String.valueOf(getAuthTime());

		String linkData = "unknown";
		// Whole seconds since the epoch; only the flowType 4 layout uses it.
		long currentTimeStamp = Calendar.getInstance().getTimeInMillis() / 1000L;
		String timestamp2 = getSecondsSince2010();
		String appVersion = DeviceInfoUtil.getAppVersion();
		if (1 == payInfo.getLogType()) {
			switch (flowType) {
			case 1:
				// With requestCode 0 or 1 this builds an init record; 1 also inserts temporaryImsi
				// after the phone number and appends "3". Any other code falls through to the
				// payment layout.
				if (requestCode == 0) {
					linkData = "2" + "@@" + appId + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@"
							+ networkOperator + "@@" + simOperator + "@@" + phoneModel + "@@" + osRelease + "@@"
							+ screenInfo + "@@" + netWorkType01 + "@@" + netWorkType + "@@" + phoneNumberWifi + "@@"
							+ internationalCode + "@@" + initTimeStr + "@@" + authTimeStr;
				} else if (requestCode == 1) {
					linkData = "2" + "@@" + appId + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@"
							+ temporaryImsi + "@@" + networkOperator + "@@" + simOperator + "@@" + phoneModel + "@@"
							+ osRelease + "@@" + screenInfo + "@@" + netWorkType01 + "@@" + netWorkType + "@@"
							+ phoneNumberWifi + "@@" + internationalCode + "@@" + initTimeStr + "@@" + authTimeStr
							+ "@@" + "3";
				} else {
					linkData = "2" + "@@" + appId + "@@" + payCode + "@@" + amount + "@@" + description + "@@"
							+ consumeCount + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@" + temporaryImsi
							+ "@@" + sdkName + "@@" + sdkVersion + "@@" + netWorkType01 + "@@" + netWorkType + "@@"
							+ phoneNumberWifi + "@@" + internationalCode + "@@" + initTimeStr + "@@" + authTimeStr + "@@"
							+ "3";
				}
				break;
			case 3:
				linkData = "2" + "@@" + appId + "@@" + payCode + "@@" + amount + "@@" + description + "@@"
						+ consumeCount + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@" + temporaryImsi
						+ "@@" + sdkName + "@@" + sdkVersion + "@@" + netWorkType01 + "@@" + netWorkType + "@@"
						+ phoneNumberWifi + "@@" + internationalCode + "@@" + initTimeStr + "@@" + authTimeStr + "@@"
						+ "3";
				break;
			case 2:
				linkData = "2" + "@@" + appId + "@@" + payCode + "@@" + amount + "@@" + description + "@@"
						+ consumeCount + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@" + temporaryImsi
						+ "@@" + sdkName + "@@" + sdkVersion + "@@" + netWorkType01 + "@@" + netWorkType + "@@"
						+ phoneNumberWifi + "@@" + internationalCode + "@@" + initTimeStr + "@@" + authTimeStr + "@@"
						+ "3";
				break;
			// linkData stays "unknown" here; the flowType 5 block after the switch replaces it.
			case 5:
				break;
			case 6:
				// This layout has no "2" prefix and sends seconds since 2010 instead of initTime
				// and authTime.
				linkData = appId + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@" + temporaryImsi + "@@"
						+ sdkName + "@@" + sdkVersion + "@@" + internationalCode + "@@" + timestamp2 + "@@"
						+ appVersion + "@@" + "3";
				break;
			}

		} else {
			switch (flowType) {
			case 1:
				if (requestCode == 0) {
					linkData = "1" + "@@" + appId + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@"
							+ networkOperator + "@@" + simOperator + "@@" + phoneModel + "@@" + osRelease + "@@"
							+ screenInfo + "@@" + netWorkType01 + "@@" + netWorkType + "@@" + phoneNumberWifi + "@@"
							+ internationalCode + "@@" + initTimeStr + "@@" + authTimeStr;
				} else if (requestCode == 1) {
					linkData = "1" + "@@" + appId + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@"
							+ temporaryImsi + "@@" + networkOperator + "@@" + simOperator + "@@" + phoneModel + "@@"
							+ osRelease + "@@" + screenInfo + "@@" + netWorkType01 + "@@" + netWorkType + "@@"
							+ phoneNumberWifi + "@@" + internationalCode + "@@" + initTimeStr + "@@" + authTimeStr
							+ "@@" + "3";
				}

				// Any requestCode other than 0 or 1 leaves linkData as "unknown".
				break;
			case 3:
				// Unlike the log type 1 payment layout, this one omits temporaryImsi and the
				// trailing "3".
				linkData = "1" + "@@" + appId + "@@" + payCode + "@@" + amount + "@@" + description + "@@"
						+ consumeCount + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@" + sdkName + "@@"
						+ sdkVersion + "@@" + netWorkType01 + "@@" + netWorkType + "@@" + phoneNumberWifi + "@@"
						+ internationalCode + "@@" + initTimeStr + "@@" + authTimeStr;
				break;
			case 2:
				linkData = "1" + "@@" + appId + "@@" + payCode + "@@" + amount + "@@" + description + "@@"
						+ consumeCount + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@" + sdkName + "@@"
						+ sdkVersion + "@@" + netWorkType01 + "@@" + netWorkType + "@@" + phoneNumberWifi + "@@"
						+ internationalCode + "@@" + initTimeStr + "@@" + authTimeStr;
				break;
			// This layout carries netProxyType, the phone number twice, the phone model, the
			// literal "Android", the current seconds and the requestCode itself as the last field.
			case 4:
				linkData = "1" + "@@" + appId + "@@" + channelId + "@@" + netProxyType + "@@" + phoneNumber + "@@"
						+ phoneNumber2 + "@@" + temporaryImsi + "@@" + sdkName + "@@" + sdkVersion + "@@"
						+ internationalCode + "@@" + phoneModel + "@@" + "Android" + "@@" + osRelease + "@@"
						+ currentTimeStamp + "@@" + requestCode;
			}
		}

		// This block runs whatever the log type is, and it overwrites anything the switch
		// produced.
		if (flowType == 5) {
			// Current seconds as a decimal string, passed to the hash together with the app key
			// and app id.
			String secMark = Long.valueOf(Calendar.getInstance().getTimeInMillis() / 1000L).toString();

			// The JSecurity singleton is created lazily on first use, so a.a() below is called
			// on an initialised instance.
			if (JSecurity.a() == null) {
				JSecurity.a(context);
			}
			String channelHash = JSecurity.a().a(context, payInfo.getAppKey(), payInfo.getAppId(), secMark);
			String dex_sha1 = Constants.dexSha1;
			String signature;
			// The signature stored in PayInfo wins; only if it is empty is the key read from the
			// context.
			if ((payInfo != null) && (!TextUtils.isEmpty(payInfo.getApkSignature()))) {
				signature = payInfo.getApkSignature();
			} else {
				signature = CommUtil.getPublicKey2(context);
			}
			DebugLog.debug("生成log的dexSha1：" + dex_sha1);
			DebugLog.debug("生成log的staticMark：" + channelHash);
			DebugLog.debug("生成log的apksignture：" + signature);
			LogProxy2.logInfo("DAHelper", "apksignture: " + signature);
			LogProxy2.logInfo("DAHelper", "PKI(contex): " + CommUtil.getPublicKey2(context));
			// The order is hash, dex SHA-1 and signature, followed by the payment fields;
			// description and internationalCode are left out.
			linkData = channelHash + "@@" + dex_sha1 + "@@" + signature + "@@" + appId + "@@" + payCode + "@@" + amount
					+ "@@" + consumeCount + "@@" + channelId + "@@" + imsi + "@@" + phoneNumber + "@@" + temporaryImsi
					+ "@@" + sdkName + "@@" + sdkVersion + "@@" + netWorkType01 + "@@" + netWorkType + "@@"
					+ phoneNumberWifi + "@@" + initTimeStr + "@@" + authTimeStr;
			LogProxy2.logInfo("DAHelper", "beforeEncypt: " + new String(linkData));
			String[] ablKey = null;
			byte[] encryptedData = null;
			try {
				// Element 0 of the returned array is copied into the output, and element 1 is the
				// public key used to encrypt.
				ablKey = SecurityStore.readTimestampKey();
				encryptedData = RSAUtils.encryptByPublicKey(
						linkData.getBytes(), ablKey[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (encryptedData != null) {
				String afterEncrypt_base64 = Base64Util3
						.encode(encryptedData);
				// The encrypted form is appId#key[0]#base64 ciphertext.
				linkData = appId + "#" + ablKey[0] + "#" + afterEncrypt_base64;
			}
		}
		LogProxy2.logInfo("DAHelper", "linkData: " + linkData);

		return linkData;
	}

	/**
	 * flowType 1 sends two records to the same endpoint, built with requestCode 0 and then 1.
	 * Every other value sends one record built with requestCode 0.
	 */
	public static void sendLog(Context context, PayInfo payInfo) {
		switch (flowType) {
		case 1:
			EventLogger.logEvent(context, getEndpointSuffix(), buildLinkData(context, payInfo, 0));
			EventLogger.logEvent(context, getEndpointSuffix(), buildLinkData(context, payInfo, 1));
			break;
		case 2:
		case 3:
		case 5:
		case 6:
		case 4:
		default:
			EventLogger.logEvent(context, getEndpointSuffix(), buildLinkData(context, payInfo, 0));
		}
	}

	public static void saveLog(Context context, String url, String param) {
		LogClient.saveLog(context, url, param);
	}

	/**
	 * Stores seconds, not milliseconds, so the record fields read like "1700000000".
	 */
	public static void setInitTime() {
		initTime = Calendar.getInstance().getTimeInMillis() / 1000L;
	}

	/**
	 * flowType stays 4 after this returns, so later sendLog calls use the action layout and suffix
	 * until something else sets flowType.
	 */
	public static void sendActionLog(Context context, PayInfo payInfo, int requestCode) {
		flowType = 4;
		EventLogger.logEvent(context, getEndpointSuffix(), buildLinkData(context, payInfo, requestCode));
	}

	public static void setAuthTime() {
		authTime = Calendar.getInstance().getTimeInMillis() / 1000L;
	}

	public static long getInitTime() {
		return initTime;
	}

	/**
	 * Returns the whole seconds between 2010-01-01 00:00:00 and now as a decimal string.
	 */
	public static String getSecondsSince2010() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date2010 = new Date();
		try {
			// The reference date is parsed in the device's default time zone, so the count shifts
			// with the zone offset.
			date2010 = dateFormat.parse("2010-01-01 0:0:0");
		} catch (ParseException e) {
			e.printStackTrace();
			// If parsing failed, date2010 still holds the moment it was created, so the result is
			// about "0".
			return Long.toString((new Date().getTime() - date2010.getTime()) / 1000L);
		}

		return Long.toString((new Date().getTime() - date2010.getTime()) / 1000L);
	}

	/**
	 * Maps flowType to the suffix passed to EventLogger; 4, -1 and any unlisted value get
	 * "_pay_logaction".
	 */
	private static String getEndpointSuffix() {
		String endpointSuffix=null;
		switch (flowType) {
			case 1:
				endpointSuffix = "_pay_init";
				break ;
			case 2:
				endpointSuffix = "_pay_auth";
				break ;
			case 3:
				endpointSuffix = "_pay_pay";
				break ;
			case 5:
				endpointSuffix = "_security_check";
				break ;
			case 6:
				endpointSuffix = "_pay_remain";
				break ;
			default:
				endpointSuffix = "_pay_logaction";
				break ;
		}

		return endpointSuffix;
	}

}
