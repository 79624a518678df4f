/*
 * Sends one query through HttpAuthApi for the pay info's subscription number and turns the reply
 * into a status code. On success it stores the parsed PayState on both the callback and the pay
 * info.
 */
package com.lanbetro;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public class InfoFetcher {

    private static final String TAG = InfoFetcher.class.getSimpleName();

    /**
     * Returns 105 when the API yields 105, 2 or 1 and the parser produced a PayState, 709 when
     * that PayState is null, and 286 unchanged. Any other code clears the local data table and
     * becomes 709, and any exception becomes 110. The break ends the loop after the single listed
     * API.
     */
    public static int executePay(Context context, ImageState callback, PayInfo payInfo) {

        ArrayList<AuthApi> apis = new ArrayList<AuthApi>();

        HttpAuthApi httpAuth = new HttpAuthApi(context);

        apis.add(httpAuth);

        AppQueryRequestBuilder queryBuilder = new AppQueryRequestBuilder();
        queryBuilder.setSubsNumb(payInfo.getSubsNumb());
        PayCodeResponseParser xmlHandler = new PayCodeResponseParser();
        PayState payCallback = null;
        int code = 0;
        AuthApi api = null;
        for (Iterator<AuthApi> iterator = apis.iterator(); iterator.hasNext(); ) {
            api = (AuthApi) iterator.next();

            try {
                code = api.getResultCode(queryBuilder, xmlHandler, payInfo);

                if (105 != code
                        && 2 != code
                        && 1 != code) {

                    if (code == 286) {

                    } else {
                        LocalAuthChecker licenseChecker = new LocalAuthChecker(context);
                        licenseChecker.deleteData();
                        code = 709;
                    }
                } else {
                    payCallback = xmlHandler.getPaycodeInfo();
                    if (payCallback != null) {
                        callback.setCallback(payCallback);
                        payInfo.setPayState(payCallback);
                        code = 105;
                    } else {
                        ErrorMessages.setErrorCode(709);
                        code = 709;
                    }
                }
            } catch (Exception e) {

                ErrorMessages.setErrorCode(110);
                code = 110;
            }
            break;
        }
        return code;
    }
}
