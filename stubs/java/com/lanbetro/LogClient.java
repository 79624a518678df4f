package com.lanbetro;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the analytics agent that the billing SDK logs through, which is not part of this
 * tree. It sends nothing: it logs and keeps each record it is given, which received() returns.
 */
public class LogClient {
	public static boolean enabled = true;
	private static final String sid = UUID.randomUUID().toString();
	private static final List<String> received = new ArrayList<String>();

	public static String getSid() {
		return sid;
	}

	public static void send(Context context, String url, String json) {
		keep("send " + json);
	}

	public static void saveLog(Context context, String appId, String channel) {
		keep("saveLog " + appId + " " + channel);
	}

	public static void sendEvent(Context context, String table, String record) {
		keep("event " + table + " " + record);
	}

	public static List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	private static void keep(String record) {
		Log.i("LogClient", record);
		synchronized (received) {
			received.add(record);
		}
	}
}
