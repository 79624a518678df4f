package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// Message dialog (the pay failed), its button: the pay fails.
class MessageOkListener extends ResultListener {
  MessageOkListener(PaymentManager manager) {
    // Failure is this listener's result; act is not overridden.
    super(manager, APaymentResult.Failure);
  }
}
