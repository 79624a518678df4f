package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// Message dialog (the pay failed), back key: the pay fails.
class MessageKeyListener extends ResultListener {
  MessageKeyListener(PaymentManager manager) {
    // Failure is the result; the back key ends the pay like OK.
    super(manager, APaymentResult.Failure);
  }
}
