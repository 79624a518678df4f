/*
 * Ensures the device holds a valid certificate before paying. checkCertStatus reads the status
 * from MmClientSdk, and if it is not valid it requests a new signature through applyForCert.
 * applyForCert maps the SDK result to a status code, where 100 means ready.
 */
package com.lanbetro;

import android.content.Context;

import org.apache.http.HttpHost;

public class PaycodeStyleAuth {
    private static final String TAG = PaycodeStyleAuth.class.getSimpleName();

    /**
     * Returns 100 when the status is 0 or a new certificate was obtained, the mapped failure code
     * from applyForCert otherwise, and 221 when the request throws.
     */
    public static int checkCertStatus(Context context, PayCallback2 payCallback, PayInfo payInfo) {
        boolean isValid = MmClientSdk.getCertStatus() == 0
                ? true
                : false;

        if (!isValid) { //证书无效
            try {
                int code = applyForCert(context, payInfo);
                if (100 != code) {
                    return code;
                }

            } catch (Exception e) {
                LogProxy.errorWithException(TAG, "checkPhoneCert exception", e);
                return 221;
            }
        } //end if

        return 100;
    }

    public static int applyForCert(Context context, PayInfo payInfo) {
        HttpHost host = null;
        // If NetworkUtil reports a proxy host, it is used on port 80 over http; otherwise host
        // stays null.
        String proxyHost = NetworkUtil.getProxyHost(context);
        if (proxyHost != null) {
            host = new HttpHost(proxyHost, 80, "http");
        }

        LogProxy.debug(TAG, "ip="
                + BillingConfig.getHost() + ",port=" + BillingConfig.getPort() + ",appid=YOUR_APP_ID");

        MmClientSdk sdk = MmClientSdk.getInstance("YOUR_APP_ID", host);
        int resultCode = sdk.requestSignature();
        LogProxy.debug(TAG, "SidSignature result--" + resultCode);

        // SDK results map as 2→215, 3→216, 4→217, 5→218, 6→219 and 7→220, and any other nonzero
        // result gives 214. A result of 0 keeps 100.
        int code = 100;
        if (resultCode != 0) {
            LogProxy.info(TAG, "applyforCert failure: " + resultCode);
            if (resultCode == 2) {
                code = 215;
            } else if (resultCode == 3) {
                code = 216;
            } else if (resultCode == 4) {
                code = 217;
            } else if (resultCode == 5) {
                code = 218;
            } else if (resultCode == 6) {
                code = 219;
                LogProxy.info(TAG, "applyforCert failure: " + code);
            } else if (resultCode == 7) {
                code = 220;

            } else {
                code = 214;
            }
        }
        return code;
    }
}
