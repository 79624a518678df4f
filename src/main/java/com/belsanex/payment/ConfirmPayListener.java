package com.belsanex.payment;

// Confirm dialog, pay button: pay the order.
class ConfirmPayListener extends ResultListener {
  private final PayOrder order;

  ConfirmPayListener(PaymentManager manager, PayOrder order) {
    // No result is given, since act pays the order instead of ending the pay.
    super(manager, null);
    this.order = order;
  }

  @Override
  void act() {
    PaymentManager.callDoPay(manager, order);
  }
}
