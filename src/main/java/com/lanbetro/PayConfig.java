package com.lanbetro;

import android.content.Context;

import com.game.utils.pay.PayRequester;

/**
 * The app and device fields that DAHelper's pay records carry; set once the billing SDK is up.
 * productId and feeMoney belong to a purchase and stay empty until one sets them.
 */
public class PayConfig {
    public static String appId = "";
    public static String productName = "";
    public static String feeMoney = "";
    public static String channelId = "";
    public static String productId = "";
    public static String imsi = "";
    public static String imei = "";

    /**
     * Copies whatever IMSI and IMEI BillingConfig holds at call time. channelId takes SdkHelper's
     * device id, and productName takes the app label from the package manager.
     */
    public static void init(Context context) {
        imsi = BillingConfig.getImsi();
        imei = BillingConfig.getImei();
        channelId = SdkHelper.getDeviceId(context);
        appId = PayRequester.payInfo(context).getAppId();
        productName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static void log(String tag, String msg) {
        LogProxy2.logInfo(tag, msg);
    }
}
