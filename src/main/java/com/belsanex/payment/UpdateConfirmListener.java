package com.belsanex.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// Update dialog, update button: open the app's page in the app store, then close the dialog's
// activity.
class UpdateConfirmListener extends UpdateCancelListener {
  private final Context context;

  UpdateConfirmListener(PaymentManager manager, Activity activity, Context context) {
    super(manager, activity);
    this.context = context;
  }

  @Override
  void act() {
    try {
      // Throws when no app handles the market: scheme. The error is logged and the activity still
      // closes.
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    } catch (Throwable t) {
      PayUtils.logError(t);
    }
    // Runs after the store has opened, so finishing the activity does not stop the store from
    // opening.
    super.act();
  }
}
