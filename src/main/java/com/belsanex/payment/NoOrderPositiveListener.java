package com.belsanex.payment;

// "No order" dialog, positive button: refresh the order data and try the pay again.
class NoOrderPositiveListener extends ResultListener {
  NoOrderPositiveListener(PaymentManager manager) {
    super(manager, null);
  }

  @Override
  void act() {
    manager.payStateChecker.refresh();
    // refresh sets state 1 at once, so processPay shows its progress dialog and waits.
    manager.processPay(manager.extras);
  }
}
