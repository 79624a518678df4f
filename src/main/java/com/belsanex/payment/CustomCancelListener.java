package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// Custom pay dialog, cancel button: the pay is cancelled.
class CustomCancelListener extends ResultListener {
  CustomCancelListener(PaymentManager manager) {
    // Canceled is this listener's result; act is not overridden.
    super(manager, APaymentResult.Canceled);
  }
}
