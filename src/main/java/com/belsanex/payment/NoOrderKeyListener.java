package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// "No order" dialog, back key: the pay is cancelled.
class NoOrderKeyListener extends ResultListener {
  NoOrderKeyListener(PaymentManager manager) {
    // Canceled is this listener's result; act is not overridden.
    super(manager, APaymentResult.Canceled);
  }
}
