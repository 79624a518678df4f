package com.belsanex.payment;

import android.webkit.JavascriptInterface;

// "sfpapi" for Android 4.2 and later, which call only the methods marked @JavascriptInterface.
class APaymentJSAPIBeanMR1 extends APaymentJSAPI {
  APaymentJSAPIBeanMR1(PaymentManager manager) {
    super(manager);
  }

  /**
   * Each override only adds the annotation; without it the bridge on 4.2 and later would not
   * expose the method.
   */
  @JavascriptInterface
  @Override
  public void retry() {
    super.retry();
  }

  @JavascriptInterface
  @Override
  public void settings() {
    super.settings();
  }

  @JavascriptInterface
  @Override
  public void payResult(String token) {
    super.payResult(token);
  }
}
