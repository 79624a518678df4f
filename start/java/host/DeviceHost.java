package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.util.ReflectionHelpers;

import stubs.billing.BillingServer;
import stubs.gamestats.StatsServer;
import com.lanbetro.BillingConfig;

import java.util.Base64;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The device's part under Robolectric, as a phone gives it to the app: the manifest's permissions
 * granted at install, a connected Wi-Fi network, and a China Mobile SIM (the billing SDK's
 * network), with the app installed under a self-signed debug certificate.
 */
public class DeviceHost {
	/** The debug certificate the app is signed with here (self-signed, made for this host). */
	private static final String DEBUG_CERT = "MIIB0zCCATygAwIBAgIJAOCNRVh9M4S1MA0GCSqGSIb3DQEBCwUAMBkxFzAVBgNVBAMTDkRhaSBCaXJkIGRlYnVnMC"
			+ "AXDTI2MTIxMjE4MzA0MFoYDzIxMjYxMTE4MTgzMDQwWjAZMRcwFQYDVQQDEw5EYWkgQmlyZCBkZWJ1ZzCBnzANBgkq"
			+ "hkiG9w0BAQEFAAOBjQAwgYkCgYEA9VUx1n9lzcr/QACI2zUDmCweJAaMqSsW4OUonoZZOoAw07pypS+FPm7SCYZLGV"
			+ "TaKKeJjzxnc6osA9yMOW+hPA4oURqKX4BGCl4UxDah1bBn8zXCTdzBotgk+ht8Oy06pVefLinruF5MijqgcxwPUUaX"
			+ "FV4Fwp+xmOftL4PIBMkCAwEAAaMhMB8wHQYDVR0OBBYEFF7exbL+/gLiclJFKPPbpHQuB6x4MA0GCSqGSIb3DQEBCw"
			+ "UAA4GBAIjEZqxCBj4sw0B3Mg9KUVwFKYqT5rpY0VoIkQ+QBR7kVHtbL7ADSAWwoPLB3iD+ThmrajeOVio8aa7+J0Zs"
			+ "/qzOWGATLTCPdQyUfg0sLo+wfwtRTyqLs8xBj5Qh2VqHHuY6yzGfTmVBVQN4qgF65l18Vefv61gUUJFBiBPaULXx";

	public static void setUp(Application app) throws Exception {
		String[] permissions = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		// JSecurity's init reads signatures[0] of this package, so this one certificate stands for
		// the app's signature there.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(Base64.getDecoder().decode(DEBUG_CERT)) };
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// NetworkInfo.getTypeName() returns this field, so the network reads as WIFI by name as
		// well as by type.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// MCC 460 with MNC 00, the China Mobile network the billing SDK expects.
		sim.setSimOperator("46000");
		// Starts with the same 46000 as the operator; CasClientA reads it as the IMSI.
		sim.setSubscriberId("460001234567890");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
	}

	/** Lets the app run, its main looper and its worker threads, until done holds (at most 10 s). */
	public static boolean runUntil(Callable<Boolean> done) throws Exception {
		// At most 1000 rounds of 10 ms sleep, about 10 s plus idle time; idle() runs only the main
		// looper's due tasks, and the sleep gives worker threads their turn.
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checked once more so that a condition met during the last round still counts.
		return done.call();
	}

	/** Starts the billing server's stand-in and points the billing SDK at it. */
	public static BillingServer startBillingServer() throws Exception {
		BillingServer billing = BillingServer.start();
		BillingConfig.setServerUrl(billing.url());
		return billing;
	}

	/** Starts the stats server's stand-in; plain HTTP requests reach it as their proxy. */
	public static StatsServer startStatsServer() throws Exception {
		StatsServer stats = StatsServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stats.port()));
		return stats;
	}
}
