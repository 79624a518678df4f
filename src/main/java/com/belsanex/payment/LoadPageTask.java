package com.belsanex.payment;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

// Opens the gateway's pay page in the pay window's web view, on the UI thread (the web view's).
class LoadPageTask implements Runnable {
  private final PaymentManager manager;

  LoadPageTask(PaymentManager manager) {
    this.manager = manager;
  }

  public void run() {
    // Web views are touched only on the UI thread, so the work moves from the worker to the main
    // looper.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        WebView view = manager.getPayWebView();
        if (view != null) {
          PaymentManager.loadPayPage(manager, view);
        }
      }
    });
  }
}
