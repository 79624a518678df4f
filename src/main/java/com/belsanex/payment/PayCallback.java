package com.belsanex.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsanex.payment.core.api.APaymentResult;

// Takes the carrier's answer to the pay SMS that ProductManager.requestPay sent: sent means paid;
// a failure offers the message dialog with another way to pay.
class PayCallback extends BroadcastReceiver {
  private final PaymentManager manager;

  PayCallback(PaymentManager manager) {
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      // Each SMS gets one answer, so the receiver unregisters first; an unregister that fails with
      // IllegalArgumentException is ignored.
      PayUtils.getAppContext().unregisterReceiver(this);
    } catch (IllegalArgumentException e) {
    }
    if (manager.progressDialog == null) {
      return; // the pay no longer waits for this SMS
    }
    ResultListener.close(manager, manager.progressDialog);
    if (getResultCode() == Activity.RESULT_OK) {
      manager.onPayResult(APaymentResult.Success);
    } else {
      // Set before the dialog is built, so that the dialog adds its other-way-to-pay button.
      manager.otherPayEnabled = true;
      PaymentManager.callShowMessageDialog(manager, manager.activityContext, "支付失败，请您确保手机短信发送功能正常", "温馨提示");
    }
  }
}
