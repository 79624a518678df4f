/*
 * Builds a device token. Stored PayDataStore data and src are joined with "#", DES-encrypted by
 * JSecurity with appid as the key, and wrapped in "#*#" markers; any exception yields null.
 */
package com.lanbetro;

import android.content.Context;

import com.jjxx.security.JSecurity;

/**
 * 用于对数据进行加密
 * 
 */
public class TokenEncryptor {
	public static String encodeDeviceToken(Context context, String src,
			String appid) {
		if (src == "" || src == null) {
			src = "";
		}
		String data = new PayDataStore(context).readData();
		if (data == null) {
			data = "#" + src;
		} else {
			data = data + "#" + src;
		}
		try {
			String result = JSecurity.desencrypt(data.getBytes(), appid);
			String result1 = "#*#" + result.trim() + "#*#";
			// The decrypted value is not used, but an exception here also makes the method return
			// null.
			byte[] data1 = JSecurity.base64decode(result);
			JSecurity.desdecrypt(data1, appid);
			return result1;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
