package com.belsanex.payment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.belsanex.payment.core.api.APaymentResult;

// Waits (at most 10 s) for the order data refresh to end, then on the UI thread closes the
// progress dialog and goes on with the pay, or reports Canceled if the user cancelled the dialog.
class StateCheckTask implements Runnable {
  private final PaymentManager manager;

  StateCheckTask(PaymentManager manager) {
    this.manager = manager;
  }

  public void run() {
    try {
      // 200 × 50 ms caps the wait at 10 s while the state stays 1. An interrupt ends the wait
      // early and goes on.
      for (int i = 0; i < 200 && manager.payStateChecker.getState() == 1; i++) {
        Thread.sleep(50);
      }
    } catch (InterruptedException e) {
    }
    // Dialogs may only be touched on the main thread.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        ProgressDialog dialog = manager.progressDialog;
        // Null when the dialog was already closed elsewhere; then nothing is reported from here.
        if (dialog == null) {
          return;
        }
        boolean cancelled = !dialog.isShowing();
        ResultListener.close(manager, dialog);
        if (cancelled) {
          manager.onPayResult(APaymentResult.Canceled);
        } else {
          manager.continuePay();
        }
      }
    });
  }
}
