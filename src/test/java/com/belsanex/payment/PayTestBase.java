package com.belsanex.payment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.belsanex.payment.core.api.APaymentResult;
import com.belsanex.payment.core.api.IPaymentResultListener;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.gateway.PayGateway;

// Each test: a fresh manager from the library's injector, the gateway stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestBase {
  Application app;
  PaymentManager mgr;
  PayGateway gateway;
  /**
   * A thread-safe list, since the listener may be called off the test thread.
   */
  final List<APaymentResult> results = new CopyOnWriteArrayList<APaymentResult>();
  final IPaymentResultListener listener = results::add;

  @Before
  public void setUpManager() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Clears the injector and handler singletons so each test gets its own manager and handler and
    // nothing leaks between tests.
    Injector.manager = null;
    PaymentManager.handler = null;
    // These private statics survive between tests in one JVM, so they are reset here by
    // reflection.
    setStatic("resultCode", "0");
    setStatic("useUnityCallback", false);
    gateway = new PayGateway();
    // Points the library at the local gateway before any pay is started.
    PaySettings.getInstance().setGatewayUrl(gateway.getUrl());
    mgr = Injector.getPaymentManager(app);
  }

  @After
  public void stopGateway() {
    gateway.stop();
  }

  private static void setStatic(String name, Object value) throws Exception {
    Field field = PaymentManager.class.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  static Activity activity() {
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  // runs the worker and UI threads' work until the condition holds (at most 10 s)
  static void settle(BooleanSupplier done) throws InterruptedException {
    // 1000 rounds with a 10 ms sleep give the 10 s limit; the worker runs before the main looper,
    // so UI work it posts runs in the same round.
    for (int i = 0; i < 1000; i++) {
      shadowOf(PayUtils.getWorkerThread().getLooper()).idle();
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) {
        return;
      }
      Thread.sleep(10);
    }
    // Fails the test rather than returning, so a condition that never holds cannot pass silently.
    assertTrue("timed out", false);
  }

  // the gateway URL that the pay window's web view opens
  String payUrl() throws InterruptedException {
    // String.valueOf turns a null URL into "null", so the check does not throw before the first
    // load.
    settle(() -> mgr.getPayWebView() != null && String.valueOf(shadowOf(mgr.getPayWebView()).getLastLoadedUrl()).startsWith(gateway.getUrl()));
    return shadowOf(mgr.getPayWebView()).getLastLoadedUrl();
  }

  static String fetch(String url) throws Exception {
    try (InputStream in = new URL(url).openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  // the token in a gateway page, or null when the page holds none
  static String token(String page) {
    // Takes the first sfpapi.payResult('...') call; the captured token cannot contain a single
    // quote.
    Matcher m = Pattern.compile("sfpapi\\.payResult\\('([^']*)'\\)").matcher(page);
    return m.find() ? m.group(1) : null;
  }

  // The web view's part: the page of the pay URL, once the user paid at the gateway, hands its
  // token to sfpapi.
  void payAtGateway(String url) throws Exception {
    // Approval comes first so that the page fetched next carries the token.
    gateway.approve(url);
    WebView view = mgr.getPayWebView();
    ((APaymentJSAPI) shadowOf(view).getJavascriptInterface("sfpapi")).payResult(token(fetch(url)));
    // Stops on a result or when the web view closes, whichever comes first.
    settle(() -> !results.isEmpty() || mgr.getPayWebView() == null);
  }
}
