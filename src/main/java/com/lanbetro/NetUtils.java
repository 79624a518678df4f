/*
 * Network helpers for a payment client. createHttpClient builds an Apache HttpClient with
 * 15-second timeouts. It routes through a fixed proxy when getProxyHost recognises the active
 * network, and adds an https scheme from a keystore file when the BillingConfig trust URL starts
 * with https. Other methods return fixed gateway settings (createSender, createPadConfig) and
 * classify the SIM operator from its operator code and ICCID prefix. When there is no active
 * network, no client is built and null is returned.
 */
package com.lanbetro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pay.cert.vo.IPDress_ForPad;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class NetUtils {
	private static final String TAG = NetUtils.class.getSimpleName();
	/**
	 * Public mutable statics; nothing in this class reads or writes them.
	 */
	public static String appId = null;
	public static String appKey = null;
	public static String channelId = null;
	/**
	 * Milliseconds, as CoreConnectionPNames expects, so both the connect and read timeouts are 15
	 * seconds.
	 */
	private static int socketTimeout = 15000;
	private static int connectionTimeout = 15000;

	public static Pair createSender() {
		Pair thePair = new Pair();
		thePair.setFirst("pay-gateway.example:80");
		thePair.setSecond("10650000");
		return thePair;
	}

	public static HttpClient createHttpClient(Context context) {
		HttpClient client = null;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network: the method logs at level 2 and returns null, so callers must handle a
		// null client.
		if (networkInfo == null) {
			//网络不存在
			LogProxy2.log(2, TAG,
					"network not exists, pls check network");
		} else {
			HttpParams params = new BasicHttpParams();
			//set timeout
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
					new Integer(connectionTimeout));
			params.setParameter(CoreConnectionPNames.SO_TIMEOUT,
					new Integer(socketTimeout));

			String proxy = getProxyHost(context);
			// The proxy port is always 80, whatever host getProxyHost picked.
			if (proxy != null) {
				HttpHost httpHost = new HttpHost(proxy, 80, "http");
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
			}

			client = new DefaultHttpClient(params);
			// 设置SSL方案
			String strUrl = BillingConfig.getTrustUrl(context);
			// The check is case-sensitive, so an "HTTPS" URL keeps only the client's default
			// schemes.
			if(strUrl.startsWith("https"))
			{	
				try {
					installSslScheme(client, context, strUrl);
				} catch (Exception e) {
					LogProxy2.logError(TAG, "", e);
				}
			}
			if(client == null)
			{
				LogProxy2.logWarn(TAG, "client is null!!!");
			}
		}
		
		return client;
	}

	/**
	 * Loads <dataDir>/files/keystore.bks as the trust store for an SSLSocketFactory and registers
	 * it as the https scheme on the URL's port. Any checked exception is printed and leaves the
	 * client's scheme registry unchanged.
	 */
	private static void installSslScheme(HttpClient client, Context context,
			String strUrl) {

		final String bksPassword = "KEYSTORE_PASSWORD";
		LogProxy2.log(0, TAG, "keystore.type="
				+ KeyStore.getDefaultType());

		try {
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			PackageManager pm = context.getPackageManager();
			String libPath = null;
			try {
				ApplicationInfo ai = pm.getApplicationInfo(
						context.getPackageName(), 0);
				libPath = ai.dataDir;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			FileInputStream keyin = new FileInputStream(new File(libPath
					+ "/files/keystore.bks"));

			ks.load(keyin, bksPassword.toCharArray());
			keyin.close();

			SSLSocketFactory factory = new SSLSocketFactory(ks);
			// Browser-compatible verification accepts wildcard certificates that match the host.
			factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			int port = new URI(strUrl).getPort();
			Scheme sch = new Scheme("https", factory, port == -1 ? 443 : port);
			client.getConnectionManager().getSchemeRegistry().register(sch);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 100001, 100002 or 100003 by operator code, or 100000 when nothing matches. Example:
	 * operator "46003" gives 100003. An unknown operator with an ICCID starting "898600" still
	 * gives 100001, because the ICCID test sits in the first branch.
	 */
	public static int getOperatorType(Context context) {
		// 100000: 未识别的运营商
		int operatorType = 100000;
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager.getSimOperator();
		String iccid = manager.getSimSerialNumber();
		// A null or blank ICCID is left as is and cannot equal "898600", so only the operator code
		// decides.
		if (null != iccid && iccid.trim().length() > 0) {
			iccid = iccid.substring(0, 6);
		}
		if ("46000".equals(operator) || "46002".equals(operator)
				|| "46007".equals(operator) || "898600".equals(iccid)) {
			operatorType = 100001;
		} else if ("46003".equals(operator) || "46005".equals(operator)) {
			operatorType = 100003;
		} else if ("46001".equals(operator) || "46006".equals(operator)) {
			operatorType = 100002;
		}
		return operatorType;
	}

	/**
	 * All three addresses point to the same fixed host and port.
	 */
	public static IPDress_ForPad createPadConfig() {
		IPDress_ForPad config = new IPDress_ForPad();

		config.setStrApplySecCertIP("pay-gateway.example:80");
		config.setStrGetDeviceName("pay-gateway.example:80");
		config.setStrDeviceOuthIp("pay-gateway.example:80");
		return config;
	}

	/**
	 * Returns false without querying telephony when PlatformCheck.isEnabled() is false. Otherwise
	 * it applies the same test that makes getOperatorType return 100001.
	 */
	public static boolean isChinaMobile(Context context) {
		boolean isChina = false;
		if (PlatformCheck.isEnabled()) {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = manager.getSimOperator();
			String iccid = manager.getSimSerialNumber();
			if (null != iccid && iccid.trim().length() > 0) {
				iccid = iccid.substring(0, 6);
			}
			isChina = "46000".equals(operator) || "46002".equals(operator)
					|| "46007".equals(operator) || "898600".equals(iccid);
		}
		return isChina;
	}

	/**
	 * Maps the active network's extra info by prefix to a fixed proxy host. It returns null when
	 * there is no network or no prefix matches, which makes createHttpClient connect directly.
	 */
	public static String getProxyHost(Context context) {
		String host = null;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			//网络不存在
			LogProxy2.log(2, TAG,
					"network not exists, pls check network");
		} else {
			String extraInfo = networkInfo.getExtraInfo();
			if (extraInfo != null && extraInfo.startsWith("cmwap")) {
				host = "10.0.0.172";
			} else if (extraInfo != null && extraInfo.startsWith("cmmm")) {
				host = "192.168.11.5";
			}
		}
		return host;
	}
}
