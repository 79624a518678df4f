package com.belsanex.payment;

import android.app.Activity;

// Update dialog cancelled (back key): close the activity that shows it.
class UpdateDismissListener extends UpdateCancelListener {
  UpdateDismissListener(PaymentManager manager, Activity activity) {
    // Acts the same as cancel: it only closes the activity and reports no pay result.
    super(manager, activity);
  }
}
