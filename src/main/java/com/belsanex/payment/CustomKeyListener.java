package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// Custom pay dialog, back key: the pay is cancelled.
class CustomKeyListener extends ResultListener {
  CustomKeyListener(PaymentManager manager) {
    // Canceled is this listener's result; act is not overridden.
    super(manager, APaymentResult.Canceled);
  }
}
