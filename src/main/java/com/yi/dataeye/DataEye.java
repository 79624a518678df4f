/*
 * Static analytics facade whose reporting methods all have empty bodies, so callers can invoke
 * every tracking hook with no effect. init only stores the context, and use always answers true.
 */
package com.yi.dataeye;

import android.content.Context;

public class DataEye {
	
	/**
	 * Set by init; nothing shown here reads it.
	 */
	private static Context m_ctx = null;
	
	public static void init(Context ctx) {
		m_ctx = ctx;
	}
	
	public static boolean use() {
		// Unconditional, whether or not init has run.
		return true;
	}
	
	public static void pay(double virtualCurrency, double currencyAmount, int channel) {
		
	}
	
	public static void itemUse(String itemType, String itemID, int itemNumber, String triggerEvent) {
		
	}
	
	public static void itemGet(String itemType, String itemID, int itemNumber, String triggerEvent) {
		
	}
	
	public static void itemBuy(String itemType, String itemID, int itemNumber, int itemPrice, String currencyType) {
		
	}
	
	public static void setCoinNum(long curCoinBalance, String triggerEvent) {
		
	}
	
	public static void levelEvent(String eventType, String eventKey) {
		
	}
	
	public static void register() {
		
	}
	
	public static void onEvent(String key) {
		
	}
	
	public static void onPause() {
		
	}
	
	public static void onResume() {
		
	}
	
	public static void check() {
		
	}
	
	public static void onKillProcessOrExit() {
		
	}
}
