package com.belsanex.payment;

import android.app.Activity;

// Update dialog, "later" button: close it and the activity that shows it.
class UpdateLaterListener extends UpdateCancelListener {
  UpdateLaterListener(PaymentManager manager, Activity activity) {
    // Acts the same as cancel: it only closes the activity and reports no pay result.
    super(manager, activity);
  }
}
