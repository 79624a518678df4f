package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// "No order" dialog, negative button: the pay is cancelled.
class NoOrderNegativeListener extends ResultListener {
  NoOrderNegativeListener(PaymentManager manager) {
    // Canceled is this listener's result; act is not overridden.
    super(manager, APaymentResult.Canceled);
  }
}
