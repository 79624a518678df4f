package com.lanbetro;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pay.cert.vo.SignView;

import java.security.MessageDigest;

/**
 * Stand-in for the certificate (CA) client that the billing SDK uses on a mobile network, which
 * is not part of this tree. init reads the SIM's ids and always succeeds; once initialised it makes
 * a service-id signature as a digest of the service id and the IMSI, and refuses (1) before.
 */
public class CasClientA {
	private static String imsi = "";
	private static String imei = "";
	private static boolean ready;

	public static int init(Context context, Pair sender) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = String.valueOf(tm.getSubscriberId());
			imei = String.valueOf(tm.getDeviceId());
		} catch (SecurityException e) {
			imsi = "";
			imei = "";
		}
		ready = true;
		return 0;
	}

	public static SignView makeSidSignature(String serviceId, Context context) {
		if (!ready) {
			return new SignView(1, null);
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest((serviceId + "&" + imsi).getBytes("utf-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return new SignView(0, sb.toString());
		} catch (Exception e) {
			return new SignView(1, null);
		}
	}

	public static void clear(Context context) {
		ready = false;
	}

	public static void release(Context context) {
		ready = false;
	}

	public static String getImsi() {
		return imsi;
	}

	public static String getImei() {
		return imei;
	}
}
