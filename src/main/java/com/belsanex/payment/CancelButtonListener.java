package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// Pay window, cancel button of its title bar: the pay is cancelled.
class CancelButtonListener extends ResultListener {
  CancelButtonListener(PaymentManager manager) {
    // Canceled is this listener's result; act is not overridden.
    super(manager, APaymentResult.Canceled);
  }
}
