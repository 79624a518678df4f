package com.belsanex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;

import com.belsanex.payment.core.api.APaymentResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

// Pay for a catalogue product by carrier SMS, from an activity.
public class CarrierPayTest extends PayTestBase {
  /**
   * Covers the whole SMS path: the confirm dialog, the sent text, then the sent-intent result that
   * decides the outcome.
   */
  @Test
  public void confirmedSmsPayKeepsAPaidRecord() throws Exception {
    Activity act = activity();
    assertFalse(mgr.isPaid(app, "12"));
    mgr.pay(act, "12", listener, null, null);
    settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The progress dialog shows while the SMS result is pending, so the sent text can be read once
    // it appears.
    settle(() -> mgr.progressDialog != null);
    ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    assertEquals("BXP12", sms.getText());
    assertTrue(mgr.progressDialog.isShowing());
    // RESULT_OK on the sent intent marks the carrier pay as a success, with result code "1" and a
    // stored record.
    sms.getSentIntent().send(app, Activity.RESULT_OK, null);
    settle(() -> !results.isEmpty());
    assertEquals(APaymentResult.Success, results.get(0));
    assertEquals("1", PaymentManager.getResultCode());
    assertTrue(mgr.isPaid(app, "12"));
  }
}
