package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// Confirm dialog, back key: the pay is cancelled.
class ConfirmKeyListener extends ResultListener {
  ConfirmKeyListener(PaymentManager manager) {
    // Canceled is this listener's result; act is not overridden.
    super(manager, APaymentResult.Canceled);
  }
}
