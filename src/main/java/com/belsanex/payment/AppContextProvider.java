package com.belsanex.payment;

import android.content.Context;

// Gives the application context to the services that outlive an activity.
class AppContextProvider {
  /**
   * Null until Injector.getPaymentManager has stored the application context.
   */
  Context getContext() {
    return PayUtils.getAppContext();
  }
}
