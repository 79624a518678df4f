package com.belsanex.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;

import com.belsanex.payment.core.api.APaymentResult;
import com.belsanex.payment.core.api.IPaymentResultListener;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.gateway.PayGateway;

// A caller of the payment library, in the Robolectric host: it gets the manager from the injector,
// pays for products (the carrier and the gateway answer unpaid here), checks and sets paid records,
// verifies a gateway token, and prints each result.
// Run: mvn -B -q test -Dtest=PaymentExample -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class PaymentExample {
  private final AtomicReference<APaymentResult> result = new AtomicReference<APaymentResult>();
  private final IPaymentResultListener listener = result::set;

  @Test
  public void example() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PayGateway gateway = new PayGateway(); // the pay gateway's stand-in, on this machine
    PaySettings.getInstance().setGatewayUrl(gateway.getUrl());
    try {
      PaymentManager manager = Injector.getPaymentManager(app);
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      System.out.println("isPaid(12) before: " + manager.isPaid(app, "12"));

      // carrier pay: the user confirms; this host has no carrier, so the phone reports the SMS unsent
      manager.pay(activity, "12", listener, null, null);
      run(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
      AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
      confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      run(() -> !confirm.isShowing());
      // No carrier answers here, so the test sends the SMS's sent intent itself with
      // RESULT_ERROR_NO_SERVICE, as the phone reports an unsent SMS.
      shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
          .send(app, SmsManager.RESULT_ERROR_NO_SERVICE, null);
      run(() -> manager.messageDialog != null && manager.messageDialog.isShowing());
      // The result is awaited only after the message dialog's button has been pressed.
      manager.messageDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      run(() -> result.get() != null);
      // getAndSet(null) empties the result, so the wait for the next payment starts clean.
      System.out.println("pay(12): " + result.getAndSet(null) + ", result code " + PaymentManager.getResultCode());
      System.out.println("isPaid(12) after: " + manager.isPaid(app, "12"));

      // web pay: the gateway answers unpaid, so its page hands back no token
      manager.payWithMode(activity, "13", "hints", 2, listener, null);
      run(() -> manager.getPayWebView() != null && String.valueOf(shadowOf(manager.getPayWebView()).getLastLoadedUrl()).startsWith(gateway.getUrl()));
      System.out.println("gateway token for pay(13): " + token(shadowOf(manager.getPayWebView()).getLastLoadedUrl()));
      System.out.println("verifyPayResult(forged token): " + manager.verifyPayResult("AAAAAAAAAAAAAAAAAAAAAAAA"));

      // the caller restores a purchase it knows of: product 12 is timed
      manager.setPaid(app, "@{\"id\":12,\"type\":0}", true);
      System.out.println("isPaid(12) after setPaid: " + manager.isPaid(app, "12"));
    } finally {
      gateway.stop();
    }
  }

  // runs the library's worker and UI threads until the condition holds
  private static void run(BooleanSupplier done) throws InterruptedException {
    // Gives up without failing after 1000 rounds of about 10 ms, some 10 seconds; the caller then
    // reads whatever state exists.
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      shadowOf(PayUtils.getWorkerThread().getLooper()).idle();
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  // what the web view would do: load the gateway page and take the token it hands to sfpapi
  private static String token(String url) throws Exception {
    // The token is the argument of the page's first sfpapi.payResult('...') call, or null when the
    // page has none.
    try (InputStream in = new URL(url).openStream()) {
      Matcher m = Pattern.compile("sfpapi\\.payResult\\('([^']*)'\\)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      return m.find() ? m.group(1) : null;
    }
  }
}
