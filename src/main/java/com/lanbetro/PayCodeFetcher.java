/*
 * Asks HttpAuthApi.verifyAuth for a pay code using a PayCodeRequest and a PayCodeCountParser, and
 * returns its string, or null when the call throws.
 */
package com.lanbetro;

import android.content.Context;

import java.util.ArrayList;

public class PayCodeFetcher {

    private static final String TAG = PayCodeFetcher.class.getName();
    private boolean started = false;

    public static String getPayCode(Context context, PayInfo payInfo) {
        ArrayList<AuthApi> http = new ArrayList<AuthApi>();

        HttpAuthApi httpAuthApi = new HttpAuthApi(context);

        http.add(httpAuthApi);
        PayCodeRequest queryXmlBuilder = new PayCodeRequest();
        PayCodeCountParser xmlHandler = new PayCodeCountParser();
        String paycode = null;
        // The list holds a single API, so the result is the value of that one call.
        for (AuthApi api : http) {
            try {
                paycode = api.verifyAuth(queryXmlBuilder, xmlHandler, payInfo);
            } catch (Exception e) {
                ErrorCodeException ex = (ErrorCodeException) e;
                ex.printStackTrace();
                LogProxy.warn(TAG, "payCodeInfoManager error: " + ex.getMessage());
                return null;
            }
        }
        return paycode;
    }


}
