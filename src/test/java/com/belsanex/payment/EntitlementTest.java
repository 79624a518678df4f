package com.belsanex.payment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsanex.payment.core.api.APaymentResult;

import org.junit.Test;

// Paid records. A timed product lasts its days; each setPaid of a counted product uses one.
public class EntitlementTest extends PayTestBase {
  @Test
  public void timedRecordLastsItsDays() {
    assertFalse(mgr.isPaid(app, "12"));
    mgr.setPaid(app, "@{\"id\":12,\"type\":0}", true);
    assertTrue(mgr.isPaid(app, "12"));
    // Right after setPaid, a spec with "time":1 still counts as paid while one with "time":0 does
    // not.
    assertTrue(mgr.isPaid(app, "@{\"id\":12,\"type\":0,\"time\":1}"));
    assertFalse(mgr.isPaid(app, "@{\"id\":12,\"type\":0,\"time\":0}"));
    assertFalse(mgr.isPaid(app, "13"));
  }

  @Test
  public void countedRecordIsUsedUp() {
    assertFalse(mgr.isPaid(app, "13"));
    mgr.onPayResult(APaymentResult.Success); // a pay of product 13: five uses, one of them now
    // Four more setPaid calls spend the remaining four uses, after which isPaid is false.
    for (int i = 0; i < 4; i++) {
      assertTrue(mgr.isPaid(app, "13"));
      mgr.setPaid(app, "@{\"id\":13,\"type\":" + PayType.COUNTED + "}", true);
    }
    assertFalse(mgr.isPaid(app, "13"));
  }
}
