package com.belsanex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.belsanex.a.a.s.PA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

// An update prompt asked for from any context shows in the PA activity; each button ends it.
public class UpdatePromptTest extends PayTestBase {
  @Test
  public void updateDialogShowsInPA() throws Exception {
    // Called with the application context, so the dialog has to be hosted by PA.
    mgr.deferPayDialog(app, "notes", 0);
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(PA.class.getName(), started.getComponent().getClassName());
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    PA pa = Robolectric.buildActivity(PA.class, started).setup().get();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("notes", shadowOf(dialog).getMessage().toString());
    for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
      assertEquals(View.VISIBLE, dialog.getButton(button).getVisibility());
    }
    // The negative button closes the prompt, finishes PA and clears updateDialog.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    settle(() -> pa.isFinishing());
    assertNull(mgr.updateDialog);
  }
}
