/*
 * Wraps the native security library. It initialises the library for the CPU ABI whose native
 * libraries are packed in the APK, fetches or decrypts trust information, gathers signatures, and
 * decodes licenses and Base64 data. Most native calls are followed by copying the library's last
 * error into lastErrorCode, while getLastError asks the library directly instead of reading that
 * field. getCpuAbi reads the device ABI properties through reflection on the hidden
 * SystemProperties class and then scans the APK's lib/ entries.
 */
package com.lanbetro;

import android.content.Context;
import android.content.ContextWrapper;

import com.jjxx.security.JSecurity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressWarnings("unused")
public class SdkUtils {
	public static Boolean enabled = true;
	
	/**
	 * Holds the status recorded after the last init, trust-info, signature or decrypt call made
	 * through this class.
	 */
	private static int lastErrorCode = 0;
	
	public static int getLastError() {
		return JSecurity.getLastError();
	}
	
	// Picks the ABI whose native libraries are packaged in the APK
	private static String getCpuAbi(Context context) throws IOException {
		String cpuAbi = null;
		String cpuAbi1 = getSystemProperty("ro.product.cpu.abi", null);
		String cpuAbi2 = getSystemProperty("ro.product.cpu.abi2", null);
		long start = System.currentTimeMillis();
		// With neither property available, the result is null and the APK is not opened.
		if (cpuAbi1 != null || cpuAbi2 != null) {
			ZipFile zipfile = new ZipFile(((ContextWrapper)context).getPackageCodePath());
			Enumeration<?> entries = zipfile.entries();
			boolean cpuAbi2Found = false;
			while (entries.hasMoreElements()) {
				ZipEntry zipentry = (ZipEntry) entries.nextElement();
				// The primary ABI wins as soon as any entry under its lib folder appears; with
				// arm64-v8a as primary, an entry lib/arm64-v8a/libx.so returns arm64-v8a at once.
				if (zipentry.getName().startsWith("lib/" + cpuAbi1 + "/")) {
					long end = System.currentTimeMillis();
					cpuAbi = cpuAbi1;
					zipfile.close();
					return cpuAbi;
				}
				// The secondary ABI is only remembered here, since a later entry may still match
				// the primary one.
				if (zipentry.getName().startsWith("lib/" + cpuAbi2 + "/")) {
				    cpuAbi2Found = true;
				}
			}
			zipfile.close();
			if (cpuAbi2Found) {
			    return cpuAbi2;
			} else {
                // If the APK holds libraries for neither ABI, armeabi is returned as the last
                // resort.
                return "armeabi";
			}
			
		}
		return cpuAbi;
	}
	
	
	public static String getTrustInfo(Context context, String slotid , String appId ,String path, String appVersion) {
		String ret = null;				
		// A locally configured app takes this path and returns without reading the APK: its stored
		// key for path is encrypted with the tag appId+slotid+appVersion, so "A", "1" and "2" give
		// the tag "A12".
		if (Constants.getAppConfig(appId) != null) {
			String tagId = appId + slotid + appVersion;
			try {
				String originKey = Constants.getAppConfig(appId).getKey(path);
				ret = JSecurity.desencrypt(originKey.getBytes("utf-8"), tagId);
				lastErrorCode = JSecurity.getLastError();
				return ret;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}	
		try {
            LogProxy.debug("MarkManager", "key--->" + slotid);
            LogProxy.debug("MarkManager", "appid--->" + appId);
			String cpuAbi = getCpuAbi(context);
            LogProxy.debug("MarkManager", "getAPKCpuABI--->" + cpuAbi);
			// The native result bytes are decoded with the platform charset, and any exception,
			// including one from reading the APK, leaves ret null.
			ret = new String(JSecurity.getAppTrustInfo(appId, cpuAbi, slotid, appVersion));
			lastErrorCode = JSecurity.getLastError();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Reflection reaches SystemProperties, which the public SDK does not expose; lookup failures
	 * return null, and invocation failures also return null because value is never set.
	 */
	private static String getSystemProperty(String key, String defaultvalue) {
		String value = null;
		try {
			Class<?> spClass = Class.forName("android.os.SystemProperties");
			Method get = spClass.getMethod("get", new Class[]{String.class, String.class});
			try {
				value = (String)get.invoke(null, key, defaultvalue);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return value;
	}
	
	public static void initSecurity(final Context context, int tagTemp) {
        try {
            // Init receives the ABI chosen from the APK's packaged libraries, and any failure
            // along the way is printed and swallowed, so init is skipped without notice.
            String cpuAbi = getCpuAbi(context);
            
            JSecurity.init(context, cpuAbi, tagTemp);
            lastErrorCode = JSecurity.getLastError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public static void gatherSignature(String appId, String salt, String sessionId) {
		LogProxy.debug("MarkManager", "sessionId=" + sessionId);
		JSecurity.gatherAppSignature(appId, salt, sessionId);
        lastErrorCode = JSecurity.getLastError();
	}
	
    public static byte[] decodeLicense(String licenseInfo) {
		// Locking on the class makes license decoding run one thread at a time, and any failure
		// while reading or decoding returns null.
		synchronized (SdkUtils.class) {
			byte[] b = null;
			try {
				String base64a = MmClientSdk.readLicense(licenseInfo);
				b = base64Decode(base64a);
			} catch (Exception e) {
				LogProxy.info("JSecurity", "base64 decrypt license file failure");
			}
			return b;
		}
	}


	public static byte[] base64Decode(String value) throws Exception {
        byte[] ret = JSecurity.base64decode(value);
        // A null result from the library becomes an exception, so callers such as decodeLicense
        // handle every failure the same way.
        if (ret == null) {
            throw new Exception("base64 decrypt data failed!");
        }
        return ret;
	}

	/** MD5 of the text's UTF-8 bytes, or null when MD5 is unavailable. */
	public static byte[] md5Bytes(String text) {
		try {
			return java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Decrypts Base64 content with the security library's key for appId and tag. */
	public static String decryptData(Context context, String content, String appId, String tag) {
		// The key tag is appId followed directly by tag, joined as plain strings.
		String ret = JSecurity.desdecrypt(JSecurity.base64decode(content), appId + tag);
		lastErrorCode = JSecurity.getLastError();
		return ret;
	}
}
