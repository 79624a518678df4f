package com.belsanex.payment;

import android.content.Intent;
import android.provider.Settings;

import com.belsanex.payment.core.api.APaymentResult;

// "No order" dialog, neutral button: open the network settings; this pay fails.
class NoOrderNeutralListener extends ResultListener {
  NoOrderNeutralListener(PaymentManager manager) {
    super(manager, APaymentResult.Failure);
  }

  @Override
  void act() {
    // Settings may fail to open, for example with no activity context; the Failure result is still
    // given.
    try {
      manager.activityContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    } catch (Throwable t) {
      PayUtils.logError(t);
    }
    super.act();
  }
}
