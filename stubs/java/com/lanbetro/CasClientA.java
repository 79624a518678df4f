package com.lanbetro;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pay.cert.vo.SignView;

import java.security.MessageDigest;

/**
 * Stand-in for the certificate (CA) client that the billing SDK uses on a mobile network, which
 * is not part of this tree. init reads the SIM's ids and succeeds; the service-id signature is a
 * digest of the service id and the IMSI; there is nothing to clear or release.
 */
public class CasClientA {
	private static String imsi = "";
	private static String imei = "";

	public static int init(Context context, Pair sender) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = String.valueOf(tm.getSubscriberId());
			imei = String.valueOf(tm.getDeviceId());
		} catch (SecurityException e) {
			imsi = "";
			imei = "";
		}
		return 0;
	}

	public static SignView makeSidSignature(String serviceId, Context context) {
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
	}

	public static void release(Context context) {
	}

	public static String getImsi() {
		return imsi;
	}

	public static String getImei() {
		return imei;
	}
}
