/*
 * Logs an event's order info under the onEventRT tag, then hands the order id and info to
 * LogClient.sendEvent.
 */
package com.lanbetro;

import android.content.Context;

public class EventLogger {
    public static void logEvent(Context context, String orderId, String orderInfo) {
        LogProxy2.logInfo("onEventRT", orderInfo);
        LogClient.sendEvent(context, orderId, orderInfo);

    }

}
