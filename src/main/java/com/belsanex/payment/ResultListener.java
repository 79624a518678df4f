package com.belsanex.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.belsanex.payment.core.api.APaymentResult;

// Base of the pay dialogs' listeners: a click, a cancel or the back key closes the dialog (a view
// click: the custom pay dialog or the pay window) and then does act(), which reports the result.
class ResultListener implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener,
    DialogInterface.OnCancelListener, View.OnClickListener {
  final PaymentManager manager;
  private final APaymentResult result;

  ResultListener(PaymentManager manager, APaymentResult result) {
    this.manager = manager;
    this.result = result;
  }

  void act() {
    manager.onPayResult(result);
  }

  public void onClick(DialogInterface dialog, int which) {
    // The dialog is closed before act(), so a handler that starts the next pay finds no stale
    // dialog field.
    close(manager, dialog);
    act();
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return false;
    }
    // Only key-up acts. The down is still consumed so the dialog's own cancel does not also fire.
    if (event.getAction() == KeyEvent.ACTION_UP) {
      close(manager, dialog);
      act();
    }
    return true;
  }

  public void onCancel(DialogInterface dialog) {
    close(manager, dialog);
    act();
  }

  public void onClick(View view) {
    // A view click carries no dialog, so both pay windows are closed. Either may be null.
    close(manager, manager.webDialog);
    close(manager, manager.paymentWindow);
    act();
  }

  // dismisses a dialog and forgets it, so that the next pay does not find it open
  static void close(PaymentManager manager, DialogInterface dialog) {
    if (dialog == null) {
      return;
    }
    try {
      dialog.dismiss();
    } catch (Throwable t) {
    }
    // Compared by identity, so only the field that holds this very dialog is cleared.
    if (manager.promptDialog == dialog) {
      manager.promptDialog = null;
    }
    if (manager.messageDialog == dialog) {
      manager.messageDialog = null;
    }
    if (manager.progressDialog == dialog) {
      manager.progressDialog = null;
    }
    if (manager.updateDialog == dialog) {
      manager.updateDialog = null;
    }
    if (manager.webDialog == dialog) {
      manager.webDialog = null;
    }
    if (manager.paymentWindow == dialog) {
      manager.paymentWindow = null;
    }
  }
}
