package com.belsanex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import com.belsanex.a.a.s.PA;
import com.belsanex.payment.core.api.APaymentResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

// The rules and error paths of a pay: each pay ends in exactly one result.
public class PayErrorPathsTest extends PayTestBase {
  /**
   * Waits until an alert dialog is showing, then returns the latest one.
   */
  private AlertDialog shownDialog() throws InterruptedException {
    settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  /**
   * Waits for the dialog to close so the state that follows the click has settled.
   */
  private void click(AlertDialog dialog, int button) throws InterruptedException {
    dialog.getButton(button).performClick();
    settle(() -> !dialog.isShowing());
  }

  @Test
  public void withoutSimTheCarrierPayFails() throws Exception {
    // Without a SIM the confirm dialog still shows, but confirming ends in Failure with code "3".
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    mgr.pay(activity(), "12", listener, null, null);
    click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
    assertEquals(APaymentResult.Failure, results.get(0));
    assertEquals("3", PaymentManager.getResultCode());
  }

  @Test
  public void unknownProductOffersRetryAndCancel() throws Exception {
    mgr.pay(activity(), "99", listener, null, null);
    AlertDialog dialog = shownDialog();
    // An unknown product shows all three buttons; the negative one cancels and clears
    // promptDialog.
    for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
      assertEquals(View.VISIBLE, dialog.getButton(button).getVisibility());
    }
    click(dialog, DialogInterface.BUTTON_NEGATIVE);
    assertEquals(APaymentResult.Canceled, results.get(0));
    assertNull(mgr.promptDialog);
  }

  @Test
  public void failedSmsOffersWebPay() throws Exception {
    mgr.pay(activity(), "12", listener, null, null);
    click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
    settle(() -> mgr.progressDialog != null);
    shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
      .send(app, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
    settle(() -> mgr.messageDialog != null && mgr.messageDialog.isShowing());
    assertNull(mgr.progressDialog);
    // The negative button here switches to web pay, so no result is reported yet.
    click(mgr.messageDialog, DialogInterface.BUTTON_NEGATIVE);
    assertNotNull(payUrl());
    assertTrue(results.isEmpty());
  }

  @Test
  public void alreadyPaidEndsAtOnce() throws Exception {
    // A stored timed record for 12 makes pay end in Success without showing any dialog.
    mgr.setPaid(app, "@{\"id\":12,\"type\":0}", true);
    mgr.pay(activity(), "12", listener, null, null);
    settle(() -> !results.isEmpty());
    assertEquals(APaymentResult.Success, results.get(0));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void payWithoutActivityRunsInPA() throws Exception {
    // From a non-activity context the pay opens in PA with FLAG_ACTIVITY_NEW_TASK, which Android
    // requires outside an activity.
    mgr.pay(app, "12", listener, null, null);
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(PA.class.getName(), started.getComponent().getClassName());
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    PA pa = Robolectric.buildActivity(PA.class, started).setup().get();
    click(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
    assertEquals(APaymentResult.Canceled, results.get(0));
    assertTrue(pa.isFinishing());
  }

  @Test
  public void payThatCannotStartFails() throws Exception {
    // startActivity throws, so PA cannot open; the pay must still end, as Failure.
    Context noActivities = new ContextWrapper(app) {
      @Override
      public void startActivity(Intent intent) {
        throw new SecurityException("no activity may start");
      }
    };
    mgr.pay(noActivities, "12", listener, null, null);
    settle(() -> !results.isEmpty());
    assertEquals(APaymentResult.Failure, results.get(0));
  }

  @Test
  public void tokenThatDoesNotVerifyShowsTheSignatureError() throws Exception {
    Activity act = activity();
    mgr.payWithMode(act, "12", "d", 2, listener, null);
    payUrl();
    WebView view = mgr.getPayWebView();
    ((APaymentJSAPI) shadowOf(view).getJavascriptInterface("sfpapi")).payResult("not a token");
    settle(() -> gateway.records.size() == 1);
    assertEquals(PaymentManager.buildErrorHtml(2), shadowOf(view).getLastLoadDataWithBaseURL().data);
    assertTrue(results.isEmpty());
    byte[] record = gateway.records.get(0);
    // The failed verification is still sent to the gateway as a record ending in byte -1.
    assertEquals(-1, record[record.length - 1]);
    // The pay ends only when the user closes the window, as Canceled.
    mgr.paymentWindow.findViewById(305419896).performClick();
    assertEquals(APaymentResult.Canceled, results.get(0));
  }
}
