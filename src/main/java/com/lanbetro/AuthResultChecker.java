/*
 * Sends an unsubscribe request and turns the server's return code into an SDK result code.
 * getAuthResult asks each PayDataProvider in turn for sign data built by UnsubsRequestBuilder2 and
 * parsed by QueryResponseParser, and stops at the first non-null response. The parsed ReturnCode
 * is mapped through a switch. Code 0 also deletes the stored authorization, and code 14 releases a
 * CAS client and marks a request pending. The mapped code is stored with
 * ErrorMessages.setErrorCode and returned; with no response the method returns 0 without storing
 * anything.
 */
package com.lanbetro;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 退订
 */
public class AuthResultChecker {

    private final String TAG = AuthResultChecker.class.getSimpleName();

    public int getAuthResult(Context context, String appid, String obtainPayCode, PayInfo info) {
        // The list holds a single AuthService, so the loop runs at most once as written.
        ArrayList<PayDataProvider> builderList = new ArrayList<PayDataProvider>();
        builderList.add(new AuthService(context));
        PayDataProvider provider;
        UnsubsRequestBuilder2 builder = new UnsubsRequestBuilder2();
        QueryResponseParser parser = new QueryResponseParser();
        int retCode = 0;
        String responseStr = null;
        Iterator<PayDataProvider> iterator = builderList.iterator();
        // if a provider returns no data, try the next one.
        while (iterator.hasNext()) {
            provider = iterator.next();

            try {
                responseStr = provider.getSignData(builder, parser, info);
                if (responseStr != null) {
                    break;
                }
            } catch (CopyrightException e) {
                e.printStackTrace();
            }

        }

        if (responseStr != null) {

            // A missing ReturnCode becomes 20, which no case matches, so 20 is returned as is. A
            // non-numeric ReturnCode makes Integer.valueOf throw NumberFormatException, which is
            // not caught here.
            retCode = parser.getResult() == null ? 20 : Integer.valueOf(parser.getResult());
            LogProxy2.logInfo(this.TAG, "retCode =" + retCode);
            switch (retCode) {
                // Success maps to 103, and the locally stored authorization keyed by app id, pay
                // code and current IMSI is removed.
                case 0:
                    retCode = 103;
                    PayDataStore dataStore = new PayDataStore(context);
                    dataStore.deleteAuth(appid, obtainPayCode, BillingConfig.getImsi());
                    break;
                case 1:
                    retCode = 462;
                    break;
                case 2:
                    retCode = 468;
                    break;
                case 5:
                    retCode = 460;
                    break;
                case 11:
                    retCode = 461;
                    break;
                case 12:
                    retCode = 463;
                    break;
                case 13:
                    retCode = 469;
                    break;
                // Releases the CAS client matching the carrier and ignores release failures, then
                // marks a request pending. PaymentTaskThread.queryAuthResult treats the resulting
                // 464 by posting a new message to its own handler.
                case 14:

                    try {
                        if (BillingConfig.isMobile()) {
                            CasClientA.release(null);
                        } else {
                            CasClientB.release(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PurchaseInternal2.setRequestPending();
                    retCode = 464;
                    break;
                case 17:
                    retCode = 465;
                    break;
                case 18:
                    retCode = 466;
                    break;
                // Codes not listed, e.g. 3 or 20, pass through unchanged.
                case 19:
                    retCode = 467;
            }

            // Stored only when a response arrived.
            ErrorMessages.setErrorCode(retCode);
        }

        return retCode;
    }


}
