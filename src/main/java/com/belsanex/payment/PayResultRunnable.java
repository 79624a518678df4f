package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;
import com.belsanex.payment.core.api.IPaymentResultListener;

// Hands a result to the caller's listener on the caller's handler.
class PayResultRunnable implements Runnable {
  private final IPaymentResultListener listener;
  private final APaymentResult result;

  PayResultRunnable(IPaymentResultListener listener, APaymentResult result) {
    this.listener = listener;
    this.result = result;
  }

  public void run() {
    // By the time this runs, PaymentManager has already cleared its listener and handler fields.
    listener.onPaymentCompleted(result);
  }
}
