package com.lanbetro;

import android.content.Context;

import com.pay.cert.vo.IPDress_ForPad;

/**
 * Stand-in for the certificate (CA) client that the billing SDK uses off the mobile network
 * ("pad" mode), which is not part of this tree; it keeps the same state as the CasClientA
 * stand-in.
 */
public class CasClientB {

	public static int init(Context context, IPDress_ForPad config) {
		return CasClientA.init(context, null);
	}

	public static void release(Context context) {
		CasClientA.release(context);
	}

	public static String getImsi() {
		return CasClientA.getImsi();
	}

	public static String getImei() {
		return CasClientA.getImei();
	}
}
