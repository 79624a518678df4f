package com.lanbetro;

import android.content.Context;

/**
 * Device identities for the request checks, and the key for encrypted logs.
 */
public class SecurityStore {

    /**
     * Both identities are only forwarded from BillingConfig.
     */
    public static String getDeviceId(Context context) {
        return BillingConfig.getImei(context);
    }

    public static String getSubscriberId(Context context) {
        return BillingConfig.getImsi(context);
    }

    /**
     * {key id, Base64 RSA public key} for the log encryption. The key is not part of this build,
     * so there is none and the logs go out unencrypted.
     */
    public static String[] readTimestampKey() {
        return null;
    }
}
