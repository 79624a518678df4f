package com.jjxx.purchasesdk.core.ui;

import android.app.Dialog;

/**
 * The pay UI on screen: the order's confirm dialog while it is open.
 */
public class BillingUi {
	private static Dialog shown;

	public static void show(Dialog dialog) {
		// Only the latest dialog is tracked; showing another forgets the first one.
		shown = dialog;
		dialog.show();
	}

	/** Closes the pay UI, if any is open. */
	public static void finish() {
		if (shown != null && shown.isShowing()) {
			shown.dismiss();
		}
		// Cleared even when the dialog is already hidden, so a later finish() does nothing.
		shown = null;
	}
}
