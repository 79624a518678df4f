package com.jjxx.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the billing SDK's native security library, which is not part of this tree. Its
 * checks fail closed: checkResponse and checkSignature refuse, decrypt gives nothing, and there is
 * no trust info. Base64 is real; the ciphers are DES under a key derived from the given key text,
 * and the ids and tokens are digests of their inputs. init gathers the app's signature on a
 * background thread and reports busy (-6) until it is done.
 */
public class JSecurity {
	private static volatile int lastError = 0;
	private static volatile String appSignature = "";
	private static JSecurity instance;

	public static int getLastError() {
		return lastError;
	}

	public static void init(final Context context, String cpuAbi, int tag) {
		lastError = -6;
		new Thread() {
			@Override
			public void run() {
				try {
					Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES).signatures;
					appSignature = signatures != null && signatures.length > 0 ? signatures[0].toCharsString() : "";
					lastError = 0;
				} catch (Exception e) {
					lastError = -1;
				}
			}
		}.start();
	}

	public static String getSignature() {
		return appSignature;
	}

	public static void gatherAppSignature(String appId, String salt, String sessionId) {
		lastError = 0;
	}

	public static int checkResponse(byte[] part, byte[] respMd5, byte[] key) {
		return 1;
	}

	public static int checkSignature(String signature) {
		return 1;
	}

	public static byte[] decrypt(byte[] data, String key) {
		return null;
	}

	public static byte[] getAppTrustInfo(String appId, String cpuAbi, String slotId, String appVersion) {
		lastError = -1;
		return null;
	}

	public static String base64encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] base64decode(String text) {
		try {
			return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String desencrypt(byte[] data, String key) {
		byte[] out = des(Cipher.ENCRYPT_MODE, data, key);
		return out == null ? null : base64encode(out);
	}

	public static String desdecrypt(byte[] data, String key) {
		byte[] out = des(Cipher.DECRYPT_MODE, data, key);
		return out == null ? null : new String(out);
	}

	public static String encryptPapaya(String text) {
		return desencrypt(text.getBytes(), "papaya");
	}

	public static String decryptPapaya(String text) {
		byte[] data = base64decode(text);
		return data == null ? null : desdecrypt(data, "papaya");
	}

	public static String generateTransactionID(String orderNo, String sign, String imei, String imsi) {
		return hex(digest("MD5", orderNo + sign + imei + imsi)).substring(0, 16).toUpperCase();
	}

	public static String generateWeakTransactionID(String sessionKey, String productCode, String channel,
			String serialNo, String imei, String imsi, int requestType, boolean testMode) {
		return sessionKey + "#" + productCode + "#" + channel + "#" + serialNo + "#" + imei + "#" + imsi + "#"
				+ requestType + (testMode ? "#T" : "");
	}

	public static String IdTokenService(byte[] secretKey, String timestamp, String sequence) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
			return hex(mac.doFinal((timestamp + sequence).getBytes()));
		} catch (Exception e) {
			return null;
		}
	}

	public static JSecurity a() {
		return instance;
	}

	public static void a(Context context) {
		instance = new JSecurity();
	}

	/** The app's static mark for the pay logs. */
	public String a(Context context, String appKey, String appId, String secMark) {
		return hex(digest("SHA-1", appKey + "&" + appId + "&" + secMark));
	}

	private static byte[] des(int mode, byte[] data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			byte[] k = new byte[8];
			System.arraycopy(digest("MD5", key), 0, k, 0, 8);
			cipher.init(mode, new SecretKeySpec(k, "DES"));
			lastError = 0;
			return cipher.doFinal(data);
		} catch (Exception e) {
			lastError = -1;
			return null;
		}
	}

	private static byte[] digest(String algorithm, String text) {
		try {
			return MessageDigest.getInstance(algorithm).digest(String.valueOf(text).getBytes("utf-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
