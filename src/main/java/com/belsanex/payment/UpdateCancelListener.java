package com.belsanex.payment;

import android.app.Activity;

// Update dialog, cancel button: close it and the activity that shows it.
class UpdateCancelListener extends ResultListener {
  private final Activity activity;

  UpdateCancelListener(PaymentManager manager, Activity activity) {
    // No result is passed because act() is overridden and never reports one.
    super(manager, null);
    this.activity = activity;
  }

  @Override
  void act() {
    if (activity != null) {
      activity.finish();
    }
  }
}
