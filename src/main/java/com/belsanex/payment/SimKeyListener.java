package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// "Insert a SIM" dialog, back key: the pay is cancelled.
class SimKeyListener extends ResultListener {
  SimKeyListener(PaymentManager manager) {
    // Leaving with back counts as a user cancel, unlike the button.
    super(manager, APaymentResult.Canceled);
  }
}
