package com.lanbetro;

import android.content.Context;

/**
 * Stand-in for the CA client's certificate store (not part of this tree): clearing it releases
 * the CasClientB stand-in.
 */
public class CertClient {

	public static void clear(Context context) {
		CasClientB.release(context);
	}
}
