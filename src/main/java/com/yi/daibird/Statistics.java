/*
 * A static facade over the DataEye analytics class that passes game events, item flows, payments
 * and lifecycle calls straight through. init must be given a context before the other calls.
 */
package com.yi.daibird;

import android.content.Context;

import com.lanbetro.SdkHelper;
import com.yi.dataeye.DataEye;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Statistics {

	private static Context m_ctx = null;

	public static void buy(String item, int amount, double price) {
		// The fixed category string is passed, and the price is cut to an int, so 9.99 becomes 9.
		DataEye.itemBuy(item, "消耗品", amount, (int) price, "宝石");
	}
	
	public static String InputStream2String(InputStream is) throws IOException {   
		   ByteArrayOutputStream out = new ByteArrayOutputStream();   
	        byte[] buffer = new byte[1024*4];   
	        int n = 0;   
	        // Reads 4 KB chunks until read returns -1, then decodes with the platform default
	        // charset. The stream is not closed here.
	        while ((n=is.read(buffer,0,buffer.length )) != -1) {   
	            out.write(buffer, 0, n);   
	        }   
	        return new String(out.toByteArray());   
	}  
	
	public static String getMMChID(Context context) {
		return SdkHelper.getDeviceId(context);
	}

	public static void init(Context ctx) {
		m_ctx = ctx;
		DataEye.init(m_ctx);
	}

	public static void onEvent(String eventId) {
		DataEye.onEvent(eventId);
	}

	public static void onKillProcessOrExit() {
		DataEye.onKillProcessOrExit();
	}

	public static void onPause() {
		DataEye.onPause();
	}

	public static void onResume() {
		DataEye.onResume();
	}

	public static void pay(double cash, double source, int type) {
		DataEye.pay(cash, source, type);
	}

	public static void use(String item, int amount, double price) {
		// The price argument is not passed on.
		DataEye.itemUse(item, "消耗品", amount, "");
	}

	public static void itemGet(String itemId, String itemType, int counts,
			String coinType) {
		DataEye.itemGet(itemId, itemType, counts, coinType);
	}

	public static void setCoinNum(long coinBalance, String coinType) {
		DataEye.setCoinNum(coinBalance, coinType);
	}

	public static void levelEvent(String levelName, String eventId) {
		DataEye.levelEvent(levelName, eventId);
	}
}
