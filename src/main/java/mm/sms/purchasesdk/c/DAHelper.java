/*
 * Builds "@@"-joined payment event records and sends them through EventLogger. mAction (1 to 4)
 * selects both the record layout in getLogString and the event name in getlogJsonType, and
 * sendEventRT joins the two. Fields come from static PayConfig values, Build and the display
 * metrics. Two epoch-second timestamps also go in; setStartTime and setCurentTime must record them
 * beforehand, or they read 0.
 */
package mm.sms.purchasesdk.c;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lanbetro.PayConfig;
import com.lanbetro.EventLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DAHelper {

	/**
	 * Starts at -1, which matches no case, so both the layout and the event name stay "unknown"
	 * until a caller sets 1 to 4.
	 */
	public static int mAction = -1;

	private static long currentTime = 0;
	private static long startTime = 0;
	private static long initTime = 0;

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * Returns the value recorded by setCurentTime.
	 */
	public static long getInitTime() {
		return currentTime;
	}

	public static String getLogString(Context context) {
		String logString = "unknown";
		String COOP_USER_ID = PayConfig.appId;
		String STATUS = "-1";
		String PRODUCT_NAME = PayConfig.productName;
		String FEE_MONEY = PayConfig.feeMoney;
		String ORDER_CHNNEL = PayConfig.channelId;
		String ORDER_PRODUCT_ID = PayConfig.productId;
		String IMSI = PayConfig.imsi;
		String DEVICE_CODE = PayConfig.imei;
		String DEVICE_TYPE = android.os.Build.MODEL;
		String DEVICE_OS = android.os.Build.VERSION.RELEASE;
		// Width then height in pixels, for example "720*1280".
		String DEVICE_RESOLUTION = getDisplayMetrics(context).widthPixels + "*"
				+ getDisplayMetrics(context).heightPixels;
		String SDK_VERSION = "1.2.3";
		// Despite the name, this holds the raw epoch seconds from setStartTime, or "0" if it was
		// never called.
		String INIT_TIME_INTERVAL = String.valueOf(getStartTime());
		String PAY_TIME_INTERVAL = String.valueOf(getInitTime());
		String EVENT_TYPE = "3";

		// fields are joined with "@@"
		switch (mAction) {
		// Seventeen fields. The literal empty strings keep positional slots, producing adjacent
		// separators such as "SMS@@@@@@1.2.3".
		case 1:
			logString = new StringBuilder(String.valueOf(COOP_USER_ID)).append("@@")
					.append(PRODUCT_NAME).append("@@").append(FEE_MONEY)
					.append("@@").append(ORDER_CHNNEL).append("@@")
					.append(ORDER_PRODUCT_ID).append("@@").append(IMSI)
					.append("@@").append(DEVICE_CODE).append("@@")
					.append(DEVICE_TYPE).append("@@").append(DEVICE_OS)
					.append("@@").append(DEVICE_RESOLUTION).append("@@")
					.append("SMS").append("@@").append("").append("@@")
					.append("").append("@@").append(SDK_VERSION).append("@@")
					.append(INIT_TIME_INTERVAL).append("@@")
					.append(PAY_TIME_INTERVAL).append("@@")
					.append(EVENT_TYPE).toString();
			break;
		// Cases 2 and 3 build identical strings of eighteen fields. After the app id they carry an
		// empty field, "1", another empty field and STATUS "-1". They leave out the device model,
		// OS and resolution.
		case 2:
			logString = new StringBuilder(String.valueOf(COOP_USER_ID)).append("@@")
					.append("").append("@@").append("1").append("@@").append("")
					.append("@@").append(STATUS).append("@@")
					.append(PRODUCT_NAME).append("@@").append(FEE_MONEY)
					.append("@@").append(ORDER_CHNNEL).append("@@")
					.append(ORDER_PRODUCT_ID).append("@@").append(IMSI)
					.append("@@").append(DEVICE_CODE).append("@@")
					.append("SMS").append("@@").append("").append("@@")
					.append("").append("@@").append(SDK_VERSION).append("@@")
					.append(INIT_TIME_INTERVAL).append("@@")
					.append(PAY_TIME_INTERVAL).append("@@")
					.append(EVENT_TYPE).toString();
			break;
		case 3:
			logString = new StringBuilder(String.valueOf(COOP_USER_ID)).append("@@")
					.append("").append("@@").append("1").append("@@").append("")
					.append("@@").append(STATUS).append("@@")
					.append(PRODUCT_NAME).append("@@").append(FEE_MONEY)
					.append("@@").append(ORDER_CHNNEL).append("@@")
					.append(ORDER_PRODUCT_ID).append("@@").append(IMSI)
					.append("@@").append(DEVICE_CODE).append("@@")
					.append("SMS").append("@@").append("").append("@@")
					.append("").append("@@").append(SDK_VERSION).append("@@")
					.append(INIT_TIME_INTERVAL).append("@@")
					.append(PAY_TIME_INTERVAL).append("@@")
					.append(EVENT_TYPE).toString();
			break;
		// Eleven fields, hard-coding the version "1.2.3" and type "3". Instead of the stored
		// timestamps, it uses getTime's elapsed seconds.
		case 4:
			logString = new StringBuilder(String.valueOf(COOP_USER_ID)).append("@@")
					.append(PRODUCT_NAME).append("@@").append(FEE_MONEY)
					.append("@@").append(ORDER_CHNNEL).append("@@")
					.append(ORDER_PRODUCT_ID).append("@@").append(IMSI)
					.append("@@").append(DEVICE_CODE).append("@@")
					.append("1.2.3").append("@@").append(getTime())
					.append("@@").append("").append("@@").append("3")
					.toString();
			break;

		default:
			break;
		}
		// The record is logged even when mAction matched no case, in which case it is just
		// "unknown".
		PayConfig.log("DAHelper", logString);
		return logString;
	}

	public static long getStartTime() {
		return startTime;
	}

	/**
	 * Returns the whole seconds from 2010-01-01 00:00:00 in the default time zone until now. For
	 * example, exactly one day later gives "86400". If parsing fails, date keeps the current time
	 * and the result is about "0".
	 */
	public static String getTime() {
		final SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = sd.parse("2010-01-01 0:0:0");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Long.toString((new Date().getTime() - date.getTime()) / 1000);
	}

	private static String getlogJsonType() {
		String logJsonType = "unknown";
		switch (mAction) {
		case 1:
			logJsonType = "_pay_init";
			break;
		case 2:
			logJsonType = "_pay_auth";
			break;
		case 3:
			logJsonType = "_pay_pay";
			break;
		case 4:
			logJsonType = "_pay_remain";
			break;

		default:
			break;
		}
		return logJsonType;
	}

	public static void sendEventRT(Context context) {
		// Both helpers read mAction, so it must not change between these two calls, or the event
		// name and the record layout will disagree.
		final String logJsonType = getlogJsonType();
		final String logString = getLogString(context);
		EventLogger.logEvent(context, logJsonType, logString);
	}

	public static void setCurentTime() {
		// Integer division drops the milliseconds, so 1,500,999 ms is stored as 1500.
		currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
	}

	public static void setStartTime() {
		startTime = Calendar.getInstance().getTimeInMillis() / 1000;
	}

}
