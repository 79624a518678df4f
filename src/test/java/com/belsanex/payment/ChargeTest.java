package com.belsanex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belsanex.payment.core.api.APaymentResult;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import stubs.gateway.PayGateway;

// Recharge an amount (pay with @CHARGE) and charge by order (payWithMode 1): web pays whose
// request carries the caller's amount and text.
public class ChargeTest extends PayTestBase {
  @Test
  public void rechargeSendsTheAmountAndAppUser() throws Exception {
    Map<String, Object> extras = new HashMap<String, Object>();
    // For a recharge, the request carries @CHARGE in field 3, @DESC in 4, @APPUSER in 11 and 1 in
    // field 10.
    extras.put("@CHARGE", 500);
    extras.put("@DESC", "d");
    extras.put("@APPUSER", "u");
    mgr.pay(activity(), "x", listener, null, extras);
    Map<Integer, Object> request = PayGateway.readRequest(payUrl());
    assertEquals(500, request.get(3));
    assertEquals("d", request.get(4));
    assertEquals(1, request.get(10));
    assertEquals("u", request.get(11));
    assertEquals(0, request.get(2));
    // Clicking this view in the payment window ends the pay as Canceled.
    mgr.paymentWindow.findViewById(305419896).performClick();
    assertEquals(APaymentResult.Canceled, results.get(0));
  }

  @Test
  public void chargeByOrderPaysAtTheGatewayAndKeepsNoRecord() throws Exception {
    Activity act = activity();
    assertFalse(mgr.isPaid(app, "12")); // the record store now points at product 12
    // payWithMode returns false for a non-activity context, a null order or mode 3, and starts
    // nothing.
    assertFalse(mgr.payWithMode(app, "300", "ORD1", 1, listener, null));
    assertFalse(mgr.payWithMode(act, "300", null, 1, listener, null));
    assertFalse(mgr.payWithMode(act, "300", "ORD1", 3, listener, null));
    assertTrue(mgr.payWithMode(act, "300", "ORD1", 1, listener, null));
    String url = payUrl();
    Map<Integer, Object> request = PayGateway.readRequest(url);
    assertEquals(300, request.get(3));
    assertEquals("ORD1", request.get(4));
    assertEquals(0, request.get(2));
    // Field 10 is 0 for charge by order, against 1 for a recharge.
    assertEquals(0, request.get(10));
    payAtGateway(url);
    assertEquals(APaymentResult.Success, results.get(0));
    // A successful charge closes the payment window and, unlike a product pay, stores no paid
    // record.
    assertNull(mgr.paymentWindow);
    assertFalse(mgr.isPaid(app, "12"));
  }
}
