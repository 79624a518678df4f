package com.belsanex.payment;

import android.app.Activity;
import android.app.Dialog;

// The full-screen window of a web pay; it draws its own title bar, and only its cancel button or
// the back key (see WebViewKeyListener) end it.
public class PaymentUIWindow extends Dialog {
  /**
   * Draws its own title bar, so the theme has no system one. Back is handled by WebViewKeyListener
   * instead of the default cancel.
   */
  PaymentUIWindow(Activity activity) {
    super(activity, android.R.style.Theme_Light_NoTitleBar);
    setCancelable(false);
  }
}
