package com.lanbetro;

import android.content.Context;

import java.util.ArrayList;

public class PayCodeManager {

    private static final String logTag = PayCodeManager.class.getName();
    private boolean loaded = false;

    public static String queryPayCodes(Context context, PayInfo payInfo) {
        ArrayList<PayDataProvider> providers = new ArrayList<PayDataProvider>();
        providers.add(new AuthService(context));

        // request payCodeInfo and save it.
        PayCodeRequest creator = new PayCodeRequest();
        PayCodeResponse parser = new PayCodeResponse();
        String response = null;

        // The list holds one provider, so this runs once, and the last response wins.
        for (PayDataProvider provider : providers) {
            try {
                response = provider.getPayData(creator, parser, payInfo);
            } catch (CopyrightException e) {
                e.printStackTrace();
                LogProxy2.logWarn(logTag, "payCodeInfoManager error: " + e.getMessage());
                response = null;
                break;
            }
        }
        return response;
    }
}
