package com.belsanex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.webkit.WebView;

import org.junit.Test;

// The error page. Each kind has a title and a retry; only the network error offers the
// network settings. A page that cannot load shows it, and its buttons work.
public class ErrorPageTest extends PayTestBase {
  @Test
  public void errorPageOffersRetryAndSettings() throws Exception {
    // Codes 1, 2 and 9 each get a titled page with retry; only code 1 offers the settings button.
    for (int code : new int[] { 1, 2, 9 }) {
      String page = PaymentManager.buildErrorHtml(code);
      assertTrue(page.matches("(?s).*<title>[^<]+</title>.*"));
      assertTrue(page.contains("sfpapi.retry()"));
      assertEquals(code == 1, page.contains("sfpapi.settings()"));
    }
    assertFalse(PaymentManager.buildErrorHtml(2).equals(PaymentManager.buildErrorHtml(9)));

    Activity act = activity();
    mgr.payWithMode(act, "12", "d", 2, listener, null);
    String url = payUrl();
    WebView view = mgr.getPayWebView();
    // -2 is WebViewClient.ERROR_HOST_LOOKUP, which must yield page 1, the network page.
    shadowOf(view).getWebViewClient().onReceivedError(view, -2, "no network", url);
    assertEquals(PaymentManager.buildErrorHtml(1), shadowOf(view).getLastLoadDataWithBaseURL().data);
    APaymentJSAPI sfpapi = (APaymentJSAPI) shadowOf(view).getJavascriptInterface("sfpapi");
    sfpapi.settings();
    settle(() -> shadowOf(act).peekNextStartedActivity() != null);
    assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
    sfpapi.retry();
    // Retry loads a fresh gateway URL rather than the old one, and reports no result.
    assertNotEquals(url, payUrlAfter(url));
    assertTrue(results.isEmpty());
  }

  /**
   * Waits until the web view has loaded a URL other than old.
   */
  private String payUrlAfter(String old) throws InterruptedException {
    settle(() -> !old.equals(shadowOf(mgr.getPayWebView()).getLastLoadedUrl()));
    return payUrl();
  }
}
