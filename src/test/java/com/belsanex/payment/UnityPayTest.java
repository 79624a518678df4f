package com.belsanex.payment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.telephony.SmsManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

// A Unity game pays; the result code goes to its game object.
public class UnityPayTest extends PayTestBase {
  @Test
  public void unityObjectGetsTheResultCode() throws Exception {
    UnityPlayer.sent.clear();
    mgr.payForUnity(activity(), "12", "Obj", "Cb");
    // payForUnity sets result code "5" at once, before any dialog shows.
    assertEquals("5", PaymentManager.getResultCode());
    settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle(() -> mgr.progressDialog != null);
    shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(app, Activity.RESULT_OK, null);
    settle(() -> !UnityPlayer.sent.isEmpty());
    // Each entry holds the object, the method and the message; a success sends "1" exactly once.
    assertArrayEquals(new String[] { "Obj", "Cb", "1" }, UnityPlayer.sent.get(0));
    assertEquals(1, UnityPlayer.sent.size());
  }
}
