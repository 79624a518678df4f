package com.lanbetro;

import android.content.Context;

import com.game.utils.pay.PayRequester;

/**
 * Sends the device record (LogUploadTask) for the app and its channel, off the caller's thread.
 */
public class StatsReporter {

    public static void report(Context context) {
        // Any failure while reading the app id or device id is only printed, and then the upload
        // thread never starts.
        try {
            new Thread(new LogUploadTask(context, PayRequester.payInfo(context).getAppId(),
                    SdkHelper.getDeviceId(context))).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
