package com.yi.common;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelp {

	private static final String TAG = "HttpHelp";

	/**
	 * Sends a GET to url on a background thread and logs the response code; never throws.
	 */
	public static void setRequest(final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connecting and reading are each bounded at 15 s.
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// getResponseCode sends the request. The body is never read.
					int code = conn.getResponseCode();
					conn.disconnect();
					Log.i(TAG, "GET " + url + " -> " + code);
				} catch (Exception e) {
					// Failures, including a malformed url, are only logged.
					Log.w(TAG, "GET " + url + " failed: " + e);
				}
			}
		}.start();
	}
}
