package com.lanbetro;

import android.content.Context;

/**
 * Logs the version code and hands the event to LogClient.
 */
public class LogSender {

    public static void reportEvent(Context context, String jsonPayload, String versionCode) {
        LogProxy.debug("onEventRT", versionCode);
        LogClient.sendEvent(context, jsonPayload, versionCode);
    }
}
