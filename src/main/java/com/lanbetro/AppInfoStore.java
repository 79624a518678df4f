/*
 * Records the app id and channel last seen in the "apkinf" preferences and, when both of them
 * differ from the new pair, first wipes a fixed set of preference files and local data files
 * before storing the new pair. The wipe runs inside updateAppInfo, so no separate call order is
 * needed. The last two methods pass log writes and log setup straight through to FileLogWriter.
 */
package com.lanbetro;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;

public class AppInfoStore {
    private static String prefsName = "apkinf";

    // Clears the SDK's shared preferences and deletes its local data files
    private static void clearLocalData(Context context, String appId) {
        int i;
        String pkgName = context.getPackageName();
        ArrayList<String> removeFileList = new ArrayList<String>();
        String dataPrefix = "data" + File.separator + "data" + File.separator + context.getPackageName() + File.separator;
        // Three names include the package name and one includes the app id passed in, so the set
        // of files cleared depends on both.
        String[] shareFileArr = new String[]{"mmbillingsdk" + appId, "initCASDK", "lxdMoblieAgent_upload_" + pkgName, "lxdMoblieAgent_config_" + pkgName, "lxdMoblieAgent_state_" + pkgName, "lxdMoblieAgent_sys_config"};
        for (i = 0; i < shareFileArr.length; ++i) {
            SdkHelper.logAutoTest("shareFileName:" + shareFileArr[i]);
            SharedPreferences shareForAppId = context.getSharedPreferences(shareFileArr[i], 0);
            if (shareForAppId == null) continue;
            SharedPreferences.Editor editor = shareForAppId.edit();
            editor.clear();
            // commit writes to storage synchronously, so the clearing is finished before the next
            // file is handled.
            editor.commit();
        }
        removeFileList.add(dataPrefix + "databases" + File.separator + "license_data.db");
        removeFileList.add(dataPrefix + "databases" + File.separator + "license_data.db-journal");
        removeFileList.add(dataPrefix + "files" + File.separator + "iapSplash.dat");
        for (i = 0; i < removeFileList.size(); ++i) {
            SdkHelper.logAutoTest("fileName:" + removeFileList.get(i));
            File file = new File(removeFileList.get(i));
            if (!file.exists()) continue;
            file.delete();
        }
    }

    public static void updateAppInfo(Context context, String appid, String mmch) {
        SharedPreferences shareAppInfo = context.getSharedPreferences(prefsName, 0);
        if (shareAppInfo == null) {
            return;
        }
        // Both stored values are null on the first run, which skips clearing, so a fresh install
        // never wipes anything.
        String appId = shareAppInfo.getString("appId", null);
        String aChannel = shareAppInfo.getString("mmch", null);
        // Local data is only cleared when both the app id and the channel have changed
        if (appId != null && !appid.equals(appId) && aChannel != null && !mmch.equals(aChannel)) {
            // Passes the new appid, so the per-id preference file cleared is the one named with
            // the new id, not the old one.
            AppInfoStore.clearLocalData(context, appid);
        }
        // The new pair is written on every call, even when nothing changed.
        SharedPreferences.Editor editor = shareAppInfo.edit();
        editor.putString("appId", appid);
        editor.putString("mmch", mmch);
        editor.commit();
    }

    public static void save(String tag, String msg) {
        FileLogWriter.write(tag, msg);
    }

    public static void saveAppInfo(String packageName, String appId, String key) {
        FileLogWriter.init(packageName, appId, key);
    }
}
