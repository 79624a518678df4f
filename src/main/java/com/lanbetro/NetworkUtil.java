/*
 * Builds network settings for billing requests: fixed SMS and gateway settings, and an Apache
 * HttpClient with timeouts. The client gets an optional HTTP proxy chosen from the active
 * network's extra info. When the trust URL uses https, it also gets a scheme backed by a keystore
 * file in the app's data directory. createHttpClient calls getProxyHost and then
 * configureSslScheme, and both createHttpClient and getProxyHost return null when no network is
 * active. isMobileSim compares SIM operator and card serial data against a fixed set of values.
 */
package com.lanbetro;

import android.content.Context;
import com.pay.cert.vo.IPDress_ForPad;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkUtil {
    private static final String LOG_TAG = NetworkUtil.class.getSimpleName();

    /**
     * Both timeouts are in milliseconds, so 15000 gives 15 seconds, and they are shared by every
     * client built here.
     */
    private static int socketTimeout = 15000;

    private static int connectTimeout = 15000;

    public static String defaultHost = null;

    public static String backupHost = null;

    public static String fallbackHost = null;

    /**
     * Returns a new pair on each call, the first half holding a fixed host:port and the second a
     * fixed number string.
     */
    public static Pair createSmsConfig() {
        Pair keyValuePari = new Pair();
        keyValuePari.setFirst("gateway.example:80");
        keyValuePari.setSecond("10600000");
        return keyValuePari;
    }
    
    public static HttpClient createHttpClient(Context context) { 

        // Connectivity is checked before anything is built, so callers get a null client when no
        // network is active.
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo == null) {
            LogProxy.logAt(2, LOG_TAG, "network not exists, pls check network");
            return null;
        }

        HttpParams params = new BasicHttpParams();
        // Timeouts are stored as boxed Integers under the connection parameter keys, read from the
        // static fields at the moment each client is built.
        params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, new Integer(connectTimeout));
        params.setParameter(HttpConnectionParams.SO_TIMEOUT, new Integer(socketTimeout));

        // When the extra info matches neither known prefix, no proxy is set and requests go
        // direct.
        String proxyHost = getProxyHost(context);
        if (proxyHost != null) {
            // The proxy is always reached on port 80 over plain http.
            HttpHost host = new HttpHost(proxyHost, 80, "http");
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
        }
        
        DefaultHttpClient client = new DefaultHttpClient(params);
            
        // Only an https trust URL triggers the custom scheme, so a plain http URL leaves the
        // client's default scheme registry as it was.
        String trustUrl = BillingConfig.getTrustUrl(context);

        if (trustUrl.startsWith("https")) {
            try {
                configureSslScheme(client, context, trustUrl);
            }
            catch (Exception e) {
                // SSL setup failure is logged and the client is still returned, without the custom
                // https scheme.
                LogProxy.errorWithException(LOG_TAG, "", e);
            }
        }
    
        if (client == null) {
            LogProxy.warn(LOG_TAG, "client is null!!!");
        }
        return client;
    }

    // Registers an https scheme backed by the keystore stored in the app's files directory
    private static void configureSslScheme(HttpClient httpclient, Context context, String url) throws Exception {

        LogProxy.logAt(0, LOG_TAG, "keystore.type=" + KeyStore.getDefaultType());
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        PackageManager pm = context.getPackageManager();
        String dataDir = null;
        try {
            dataDir = pm.getApplicationInfo(context.getPackageName(), 0).dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        FileInputStream keyStream = new FileInputStream(new File(dataDir + "/files/keystore.bks"));
        keyStore.load(keyStream, "KEYSTORE_PASSWORD".toCharArray());
        keyStream.close();
        SSLSocketFactory factory = new SSLSocketFactory(keyStore);
        // The browser-compatible verifier lets a wildcard certificate name match the requested
        // host.
        factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        // URI.getPort returns -1 when the URL names no port, so the scheme falls back to 443; a
        // URL naming port 8443 registers on 8443 instead.
        int port = new URI(url).getPort();
        Scheme sch = new Scheme("https", factory, port == -1 ? 443 : port);
        // Registering under the name https replaces any https scheme already in this client's
        // registry.
        httpclient.getConnectionManager().getSchemeRegistry().register(sch);
    }
    
    /**
     * Every endpoint of the returned config is set to the same fixed host and port.
     */
    public static IPDress_ForPad createGatewayConfig() {
        IPDress_ForPad gatewayConfig = new IPDress_ForPad();
        gatewayConfig.setStrApplySecCertIP("gateway.example:80");
        gatewayConfig.setStrGetDeviceName("gateway.example:80");
        gatewayConfig.setStrDeviceOuthIp("gateway.example:80");
        return gatewayConfig;
    }
    
	public static boolean isMobileSim(Context context) {
		boolean isMobile = false;
		// When the platform check is disabled, the method returns false without touching the
		// telephony service.
		if (PlatformCheck.isEnabled()) {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
			String operator = telephonyManager.getSimOperator();
			String iccid = telephonyManager.getSimSerialNumber();
			// Only the first six characters of a non-blank serial are kept, so it can be compared
			// with the six-character value below.
			if ((iccid != null) && (iccid.trim().length() > 0))
				iccid = iccid.substring(0, 6);
			// A match on either the operator code or the serial prefix is enough to report true.
			if (("46000".equals(operator)) || ("46002".equals(operator)) || ("46007".equals(operator)) || ("898600".equals(iccid)))
				isMobile = true;
			else
				isMobile = false;
		}
		return isMobile;
	}
	
	public static boolean isNetworkAllowed(Context context) {
		return true;
	}
    
    public static String getProxyHost(Context context) {
        String host = null;
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo == null) {
            LogProxy.logAt(2, LOG_TAG, "network not exists, pls check network");
            return null;
        } else {
            String extraInfo = networkInfo.getExtraInfo();
            // Prefix matching on the network's extra info picks one of two fixed proxy hosts, and
            // any other value, including null extra info, yields null.
            if (extraInfo != null && extraInfo.startsWith("cmwap")) {
                host = "10.0.0.172";
            } else if (extraInfo != null && extraInfo.startsWith("cmmm")) {
                host = "192.168.11.5";
            }
            return host;
        }
    }
}
