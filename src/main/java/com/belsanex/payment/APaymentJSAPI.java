package com.belsanex.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.belsanex.payment.core.api.APaymentResult;

// The pay window's JavaScript object "sfpapi". Its calls come on the JavaBridge thread; the work
// is done on the UI thread.
class APaymentJSAPI {
  final PaymentManager manager;
  private final Handler ui = new Handler(Looper.getMainLooper());

  APaymentJSAPI(PaymentManager manager) {
    this.manager = manager;
  }

  // error page: load the pay page again
  public void retry() {
    // Runs on the UI thread and does nothing once the pay window is gone, so a late call from the
    // page is dropped.
    ui.post(new Runnable() {
      public void run() {
        if (manager.paymentWindow != null) {
          manager.loadLoadingPage(0);
        }
      }
    });
  }

  // error page: open the network settings
  public void settings() {
    ui.post(new Runnable() {
      public void run() {
        if (manager.activityContext != null) {
          manager.activityContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
      }
    });
  }

  // The gateway's page hands back its token once the user has paid. A token that does not verify
  // shows the signature error page, from which the user may retry or cancel.
  public void payResult(final String token) {
    // Verification runs on the UI thread, where startTime and the window are read; with no pay web
    // view the token is ignored.
    ui.post(new Runnable() {
      public void run() {
        WebView view = manager.getPayWebView();
        if (view == null) {
          return;
        }
        boolean ok = manager.verifyPayResult(token);
        // Every token is recorded, good or bad, before the pay ends or the error page shows.
        manager.recordWapPay(ok);
        if (ok) {
          ResultListener.close(manager, manager.paymentWindow);
          manager.onPayResult(APaymentResult.Success);
        } else {
          view.loadDataWithBaseURL(null, PaymentManager.buildErrorHtml(2), "text/html", "UTF-8", null);
        }
      }
    });
  }
}
