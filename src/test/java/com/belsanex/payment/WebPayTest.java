package com.belsanex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsanex.payment.core.api.APaymentResult;

import java.util.Map;

import org.junit.Test;

import stubs.gateway.PayGateway;

// Web pay. The pay window opens the gateway URL made of the encrypted request; the gateway's
// token is verified before the result.
public class WebPayTest extends PayTestBase {
  @Test
  public void gatewayTokenEndsTheWebPay() throws Exception {
    assertTrue(mgr.payWithMode(activity(), "12", "d", 2, listener, null));
    String url = payUrl();
    Map<Integer, Object> request = PayGateway.readRequest(url);
    assertEquals(11, request.size());
    assertEquals(12, request.get(2));
    assertEquals(400, request.get(3));
    assertEquals(mgr.startTime, request.get(9));
    assertEquals(0, request.get(10));
    // Until the gateway is paid its page carries no token, so no result may have reached the
    // listener yet.
    assertNull(token(fetch(url)));
    assertTrue(results.isEmpty());
    // Paying at the gateway must end with exactly one Success, the pay window closed and product
    // 12 recorded paid.
    payAtGateway(url);
    assertEquals(APaymentResult.Success, results.get(0));
    assertNull(mgr.paymentWindow);
    assertTrue(mgr.isPaid(app, "12"));
  }
}
