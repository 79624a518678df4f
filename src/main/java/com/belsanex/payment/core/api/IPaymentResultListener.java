package com.belsanex.payment.core.api;

// Gets the result of one pay.
public interface IPaymentResultListener {
  /**
   * Called with one APaymentResult when a pay ends.
   */
  void onPaymentCompleted(APaymentResult result);
}
