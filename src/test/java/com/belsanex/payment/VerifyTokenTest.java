package com.belsanex.payment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.Arrays;

import org.junit.Test;

// verifyPayResult takes the gateway's token for the pay under way, and no other.
public class VerifyTokenTest extends PayTestBase {
  @Test
  public void onlyTheTokenOfThisPayVerifies() throws Exception {
    mgr.activityContext = app;
    mgr.productId = "12";
    WebView view = new WebView(app);
    // Loads the pay page straight from the manager's state, without opening the pay window.
    PaymentManager.loadPayPage(mgr, view);
    String url = shadowOf(view).getLastLoadedUrl();
    gateway.approve(url);
    String token = token(fetch(url));
    assertTrue(mgr.verifyPayResult(token));

    mgr.productId = "13";
    assertFalse(mgr.verifyPayResult(token));
    mgr.productId = "12";
    // The token is bound to the product id and start time, so changing either one fails
    // verification.
    mgr.startTime++;
    assertFalse(mgr.verifyPayResult(token));
    mgr.startTime--;
    byte[] bytes = Base64Utils.decode(token);
    // A token one byte short fails verification.
    assertFalse(mgr.verifyPayResult(Base64Utils.encode(Arrays.copyOf(bytes, bytes.length - 1))));
    bytes[bytes.length - 1] ^= 1; // a bit of the start time
    assertFalse(mgr.verifyPayResult(Base64Utils.encode(bytes)));
    assertFalse(mgr.verifyPayResult("not a token"));
    assertFalse(mgr.verifyPayResult(null));
    // The earlier failures leave no state behind, so the original token still verifies.
    assertTrue(mgr.verifyPayResult(token));
  }
}
