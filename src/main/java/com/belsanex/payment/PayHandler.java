package com.belsanex.payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belsanex.payment.core.api.APaymentResult;

// PaymentManager's messages, taken on the worker thread and carried out on the UI thread:
// 2 pay (processPay), 7 the pay could not start (Failure), 9 web pay at once.
class PayHandler extends Handler {
  private final PaymentManager manager;
  private final Handler ui = new Handler(Looper.getMainLooper());

  PayHandler(PaymentManager manager, Looper looper) {
    super(looper);
    this.manager = manager;
  }

  @Override
  public void handleMessage(Message msg) {
    // msg.what is copied, because the Message is recycled once handleMessage returns.
    final int what = msg.what;
    ui.post(new Runnable() {
      public void run() {
        // Any other code does nothing.
        switch (what) {
        case 2:
          manager.processPay(manager.extras);
          break;
        case 7:
          manager.onPayResult(APaymentResult.Failure);
          break;
        case 9:
          if (!manager.showWebPayView()) {
            // Web pay that cannot open ends the pay with Failure.
            manager.onPayResult(APaymentResult.Failure);
          }
          break;
        }
      }
    });
  }
}
