/*
 * Logs only when LogClient.enabled is set and the message is not null.
 */
package com.lanbetro;

public final class StatLog {
    public static void log(String tag, String message) {
        if (LogClient.enabled && message != null) {
            SdkHelper.logMessage(tag, message);
        }
    }
}
