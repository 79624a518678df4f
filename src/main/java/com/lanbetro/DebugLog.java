/*
 * Sends debug text to SdkHelper under the tag "LuDebug" while debugEnabled holds, and puts the
 * text "null" in place of null or empty messages; the other two methods pass straight through to
 * SdkHelper.
 */
package com.lanbetro;

import android.text.TextUtils;

public class DebugLog {
    private static boolean debugEnabled = true;

    public static void debug(String debugInfo) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(debugInfo)) {
                debugInfo = "null";
            }
            SdkHelper.logMessage("LuDebug", debugInfo);
        }
    }

    /**
     * Each argument becomes its own log message. A null array logs nothing.
     */
    public static void debugAll(String ... debugInfos) {
        if (debugEnabled && debugInfos != null) {
            for (int i = 0; i < debugInfos.length; ++i) {
                String debugInfo = debugInfos[i];
                if (TextUtils.isEmpty(debugInfo)) {
                    debugInfo = "null";
                }
                SdkHelper.logMessage("LuDebug", debugInfo);
            }
        }
    }

    public static void logMessage(String tag, String msg) {
        SdkHelper.logMessage(tag, msg);
    }

    public static void logError(String tag, String msg, Exception e) {
        SdkHelper.logError(tag, msg, e);
    }
}
