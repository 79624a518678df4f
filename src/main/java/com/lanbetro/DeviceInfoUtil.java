package com.lanbetro;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Device fields for PayLinkBuilder's "@@" records, at the positions PayLogger fills from
 * BillingConfig.
 */
public class DeviceInfoUtil {

    /**
     * Uses the no-argument BillingConfig value. getNetworkOperator uses the Context-based one.
     */
    public static String getSdkName() {
        return BillingConfig.getImsi();
    }

    /**
     * Uses the no-argument BillingConfig.getImei. getSimOperator uses the Context-based one.
     */
    public static String getSdkVersion() {
        return BillingConfig.getImei();
    }

    public static String getNetworkOperator(Context context) {
        return BillingConfig.getImsi(context);
    }

    public static String getSimOperator(Context context) {
        return BillingConfig.getImei(context);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return BillingConfig.getDisplayMetrics(context);
    }

    /**
     * Needs no Context because it reads BillingConfig.getLocalIpAddress.
     * BillingConfig.getNetworkType is what getConnectionType returns.
     */
    public static String getNetworkType() {
        return BillingConfig.getLocalIpAddress();
    }

    public static String getConnectionType(Context context) {
        return BillingConfig.getNetworkType(context);
    }

    public static String getWifiInfo(Context context) {
        return BillingConfig.getWifiSsid(context);
    }

    /**
     * Reads the VERSION resource, not the package versionName that DeviceInfo3.getAppVersion
     * returns.
     */
    public static String getAppVersion() {
        return ConfigResources.getResource("VERSION", null);
    }
}
