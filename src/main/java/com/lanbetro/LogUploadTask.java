/*
 * Builds one device-report log line and sends it through LogClient when run. Device fields from
 * DeviceInfo3 are joined with "@@" in a fixed order. The joined text is URL-encoded again and
 * placed in a "channel|info|0|time" line. That line is wrapped in JSON with the current sid.
 */
package com.lanbetro;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class LogUploadTask
implements Runnable {
    private final Context context;
    private final String appId;
    private final String channel;

    LogUploadTask(Context context, String appId, String channel) {
        this.context = context;
        this.appId = appId;
        this.channel = channel;
    }

    @Override
    public final void run() {
        // Device fields joined with "@@"
        StringBuffer deviceInfo = new StringBuffer();
        try {
            // If encoding fails, the field is left empty but its separator is still appended, so
            // later fields keep their positions.
            deviceInfo.append(URLEncoder.encode(DeviceInfo3.getImei(this.context), "UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            deviceInfo.append("");
        }
        deviceInfo.append("@@");
        deviceInfo.append(DeviceInfo3.getImsi(this.context));
        deviceInfo.append("@@");
        deviceInfo.append(DeviceInfo3.getOsVersion());
        deviceInfo.append("@@");
        deviceInfo.append(DeviceInfo3.getModel());
        deviceInfo.append("@@");
        try {
            deviceInfo.append(URLEncoder.encode(DeviceInfo3.getBrand(), "UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            deviceInfo.append("");
        }
        deviceInfo.append("@@");
        deviceInfo.append(DeviceInfo3.getAppVersion(this.context));
        deviceInfo.append("@@");
        deviceInfo.append(DeviceInfo3.getNetworkType(this.context));
        deviceInfo.append("@@");
        // Gives width and height joined by "*", for example "1080*1920".
        deviceInfo.append(DeviceInfo3.getScreenWidth(this.context) + "*" + DeviceInfo3.getScreenHeight(this.context));
        deviceInfo.append("@@");
        try {
            deviceInfo.append(URLEncoder.encode(DeviceInfo3.encodeValue(this.appId), "UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            deviceInfo.append("");
        }
        // Log line: channel|deviceInfo|0|timestamp
        StringBuffer logs = new StringBuffer();
        try {
            // The device string is encoded a second time, so fields encoded earlier are encoded
            // twice. For example, a space becomes "+" in the first pass and then "%2B", and "@@"
            // becomes "%40%40".
            logs.append(URLEncoder.encode(DeviceInfo3.encodeValue(this.channel), "UTF-8")).append("|").append(URLEncoder.encode(deviceInfo.toString(), "UTF-8")).append("|").append(0).append("|").append(System.currentTimeMillis()).append("\n");
            JSONObject json = new JSONObject();
            json.put("sid", LogClient.getSid());
            json.put("logJsonAry", logs.toString());
            LogClient.send(this.context, null, json.toString());
            return;
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }
}
