/*
 * Stand-in for the host's dialog hook com.view.utils.ChgUtils (outside code that skins the pay
 * dialogs): it keeps what it is handed, and doC() shows the dialog it was given, unskinned.
 */
package com.view.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ChgUtils {
	private static DialogInterface.OnClickListener ok;
	private static DialogInterface.OnClickListener cancel;
	private static Context context;
	private static AlertDialog dialog;

	public static void setOk(DialogInterface.OnClickListener listener) {
		ok = listener;
	}

	public static void setCancel(DialogInterface.OnClickListener listener) {
		cancel = listener;
	}

	public static void setC(Context c) {
		context = c;
	}

	public static void setD(AlertDialog d) {
		dialog = d;
	}

	public static void doC() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
