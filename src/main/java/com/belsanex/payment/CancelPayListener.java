package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// Confirm dialog, cancel button: the pay is cancelled.
class CancelPayListener extends ResultListener {
  CancelPayListener(PaymentManager manager) {
    // Canceled is this listener's result; act is not overridden.
    super(manager, APaymentResult.Canceled);
  }
}
