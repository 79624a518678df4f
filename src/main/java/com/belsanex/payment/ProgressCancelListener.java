package com.belsanex.payment;

import android.content.DialogInterface;

// Progress dialog of the order data refresh, cancelled: StateCheckTask finds it closed and
// reports Canceled, so nothing is left to do here.
class ProgressCancelListener implements DialogInterface.OnCancelListener {
  /**
   * Empty: the dialog being closed is itself what StateCheckTask checks once its wait ends.
   */
  public void onCancel(DialogInterface dialog) {
  }
}
