package com.yi.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Func {

	/**
	 * The SIM's operator: "yidong", "liantong", "dianxin", or "" when unknown.
	 */
	public static String getTelecommunication(Context ctx) {
		String op = null;
		try {
			// A failed lookup is only printed and treated like an unknown SIM.
			op = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (op == null) {
			return "";
		}
		// The whole MCC+MNC string must match one listed code. Any other code gives "".
		if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007")
				|| op.equals("46008")) {
			return "yidong";
		}
		if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return "liantong";
		}
		if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return "dianxin";
		}
		return "";
	}
}
