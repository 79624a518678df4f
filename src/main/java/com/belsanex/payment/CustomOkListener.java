package com.belsanex.payment;

// Custom pay dialog, OK button: pay the order.
class CustomOkListener extends ConfirmPayListener {
  CustomOkListener(PaymentManager manager, PayOrder order) {
    // Inherits act, which calls callDoPay with this order.
    super(manager, order);
  }
}
