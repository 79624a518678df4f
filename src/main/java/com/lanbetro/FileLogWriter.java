package com.lanbetro;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

/**
 * Appends the SDK's log lines to a file beside the log configuration, only while that
 * configuration file exists (InAppBillingLibrary/IAPConfig on external storage).
 */
public class FileLogWriter {
    private static String logName = "iap";

    public static void init(String packageName, String appId, String key) {
        // Until init runs, lines go to iap.log; afterwards to packageName_appId.log, e.g.
        // com.example_42.log. The key argument is not stored.
        logName = packageName + "_" + appId;
    }

    public static void write(String tag, String msg) {
        File dir = new File(Environment.getExternalStorageDirectory(), "InAppBillingLibrary");
        if (!new File(dir, "IAPConfig").exists()) {
            return;
        }
        try {
            // Opened in append mode and closed after each line, so earlier lines are kept and
            // nothing stays open between writes.
            FileWriter out = new FileWriter(new File(dir, logName + ".log"), true);
            out.write(tag + ": " + msg + "\n");
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
