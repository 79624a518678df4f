package com.belsanex.payment;

import com.belsanex.payment.core.api.APaymentResult;

// Message dialog, "another way to pay" button: pay on the web; the pay fails if that cannot open.
class OtherPayListener extends ResultListener {
  OtherPayListener(PaymentManager manager) {
    super(manager, APaymentResult.Failure);
  }

  @Override
  void act() {
    // Failure is reported only when the web pay window cannot be built.
    if (!manager.showWebPayView()) {
      super.act();
    }
  }
}
