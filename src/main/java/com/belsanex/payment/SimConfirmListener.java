package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// "Insert a SIM" dialog, its button: the pay fails.
class SimConfirmListener extends ResultListener {
  SimConfirmListener(PaymentManager manager) {
    // The button counts as a failed pay, not a cancel.
    super(manager, APaymentResult.Failure);
  }
}
