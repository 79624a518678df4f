package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// "No order" dialog cancelled: the pay is cancelled.
class NoOrderCancelListener extends ResultListener {
  NoOrderCancelListener(PaymentManager manager) {
    // Canceled is this listener's result; act is not overridden.
    super(manager, APaymentResult.Canceled);
  }
}
