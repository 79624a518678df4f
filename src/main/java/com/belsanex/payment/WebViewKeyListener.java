package com.belsanex.payment;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.belsanex.payment.core.api.APaymentResult;

// Pay window, back key: back to the web view's last page, or cancel the pay on the first one.
class WebViewKeyListener extends ResultListener implements View.OnKeyListener {
  private final WebView webView;

  WebViewKeyListener(PaymentManager manager, WebView webView) {
    super(manager, APaymentResult.Canceled);
    this.webView = webView;
  }

  public boolean onKey(View view, int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return false;
    }
    // Acts on key-up only. The down is consumed too, so the window gets no back of its own.
    if (event.getAction() == KeyEvent.ACTION_UP) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        // On the first page this closes the pay windows and reports Canceled.
        onClick(view);
      }
    }
    return true;
  }
}
