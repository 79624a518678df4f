package com.belsanex.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Progress dialog of a carrier pay: the back key does nothing while the SMS is on its way.
class ProgressKeyListener implements DialogInterface.OnKeyListener {
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Consumes both back down and up, so the dialog is not cancelled. Other keys pass on.
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
