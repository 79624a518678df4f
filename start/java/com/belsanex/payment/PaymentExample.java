package com.belsanex.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;
import android.webkit.WebView;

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
// pays for a product, checks and sets paid records, verifies a gateway token, and prints each result.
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

			// carrier pay: the user confirms, the phone reports the SMS sent
			manager.pay(activity, "12", listener, null, null);
			run(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			run(() -> !confirm.isShowing());
			shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(app, Activity.RESULT_OK, null);
			run(() -> result.get() != null);
			System.out.println("pay(12): " + result.getAndSet(null) + ", result code " + PaymentManager.getResultCode());
			System.out.println("isPaid(12) after: " + manager.isPaid(app, "12"));

			// web pay: the user pays at the gateway, whose page hands its token back
			manager.payWithMode(activity, "13", "hints", 2, listener, null);
			run(() -> manager.getPayWebView() != null && String.valueOf(shadowOf(manager.getPayWebView()).getLastLoadedUrl()).startsWith(gateway.getUrl()));
			WebView view = manager.getPayWebView();
			String url = shadowOf(view).getLastLoadedUrl();
			gateway.approve(url);
			String token = token(url);
			System.out.println("verifyPayResult(gateway token): " + manager.verifyPayResult(token));
			System.out.println("verifyPayResult(forged token): " + manager.verifyPayResult(token.substring(4)));
			((APaymentJSAPI) shadowOf(view).getJavascriptInterface("sfpapi")).payResult(token);
			run(() -> result.get() != null);
			System.out.println("web pay(13): " + result.get() + ", result code " + PaymentManager.getResultCode());

			// product 13 is counted: each setPaid uses one of its uses
			String counted = "@{\"id\":13,\"type\":" + PayType.COUNTED + "}";
			for (int i = 0; manager.isPaid(app, "13"); i++) {
				manager.setPaid(app, counted, true);
				System.out.println("setPaid(13) uses one: " + (i + 1) + " used");
			}
			System.out.println("isPaid(13) after its uses: " + manager.isPaid(app, "13"));
		} finally {
			gateway.stop();
		}
	}

	// runs the library's worker and UI threads until the condition holds
	private static void run(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(PayUtils.getWorkerThread().getLooper()).idle();
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	// what the web view would do: load the gateway page and take the token it hands to sfpapi
	private static String token(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			Matcher m = Pattern.compile("sfpapi\\.payResult\\('([^']*)'\\)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return m.find() ? m.group(1) : null;
		}
	}
}
