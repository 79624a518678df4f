package com.lanbetro;

import android.content.Context;
import android.os.Build;

/**
 * Device fields for the device record that LogUploadTask sends.
 */
public class DeviceInfo3 {

    /**
     * These getters pass straight through to BillingConfig; any null or missing value comes back
     * as BillingConfig returns it.
     */
    public static String getImei(Context context) {
        return BillingConfig.getImei(context);
    }

    public static String getImsi(Context context) {
        return BillingConfig.getImsi(context);
    }

    public static String getOsVersion() {
        return BillingConfig.getOsVersion();
    }

    public static String getModel() {
        return BillingConfig.getDeviceModel();
    }

    public static String getBrand() {
        // Read from Build directly rather than through BillingConfig, unlike the other fields.
        return Build.BRAND;
    }

    /**
     * Any failure gives "". A versionName that was not set comes back as null; encodeValue turns
     * it into "".
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetworkType(Context context) {
        return BillingConfig.getNetworkType(context);
    }

    /**
     * Width and height are raw pixels from BillingConfig's DisplayMetrics, with no density
     * scaling.
     */
    public static int getScreenWidth(Context context) {
        return BillingConfig.getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return BillingConfig.getDisplayMetrics(context).heightPixels;
    }

    /** The value as the record carries it; a missing value is empty. */
    public static String encodeValue(String value) {
        return value == null ? "" : value;
    }
}
