package com.lanbetro;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsManager;

import com.pay.purchasesdk.core.sms.SMSReceiverWeak;

/**
 * Places an order: through the billing server for a strong pay code, by SMS for a weak one.
 */
public class BillingHelper {
    /**
     * All log lines in this class go through LogProxy2 under this tag.
     */
    private static final String TAG = "BillingHelper";

    /**
     * Orders the pay code from the billing server and checks the authorization it returns.
     * Returns 104 when the order is authorized, with OrderId and LeftDay put into data, or the
     * error code the server's answer maps to.
     */
    public static int performBilling(Context context, ImageState params, Bundle data, PayInfo info) {
        // The parser is filled in by isValid; OrderId and LeftDay are read from it only when the
        // order is authorized.
        QueryResponseParser parser = new QueryResponseParser();
        int code;
        try {
            code = new AuthService(context).isValid(new AuthRequestBuilder2(), parser, info) ? 104
                    : ErrorMessages.getErrorCode();
        } catch (CopyrightException e) {
            code = e.code;
        }
        if (code == 104) {
            data.putString("OrderId", parser.getSignature());
            data.putString("LeftDay", parser.getValidDate());
        }
        // Recorded here so that later reads of ErrorMessages.getErrorCode see this order's
        // outcome, including 104.
        ErrorMessages.setErrorCode(code);
        LogProxy2.logInfo(TAG, "order code=" + code);
        return code;
    }

    /**
     * Sends the order SMS to the billing short number; msg goes out with the outcome once the SMS
     * is sent (1001), fails, or is not confirmed in time (1214).
     */
    public static void sendSmsBilling(Context context, ImageState params, Message msg, PayInfo info) {
        // Parked before sending, so that a sent broadcast arriving early still finds msg. The
        // timeout is in seconds; the 1000L keeps the product a long.
        SMSReceiverWeak.park(msg, BillingConfig.getTimeout() * 1000L);
        try {
            String body = BillingConfig.buildTransactionId(info);
            PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent(SMSReceiverWeak.ACTION_SMS_SENT), 0);
            PendingIntent delivered = PendingIntent.getBroadcast(context, 0, new Intent(SMSReceiverWeak.ACTION_SMS_DELIVERED), 0);
            SmsManager.getDefault().sendTextMessage(BillingConfig.getAppId(), null, body, sent, delivered);
            LogProxy2.logInfo(TAG, "order sms sent to " + BillingConfig.getAppId() + ": " + body);
        } catch (Exception e) {
            LogProxy2.logError(TAG, "order sms failed", e);
            // If building or sending the SMS throws, msg is completed at once with 1200, and no
            // broadcast follows.
            SMSReceiverWeak.complete(msg, 1200);
        }
    }

    /**
     * Unicom orders take the same SMS path as weak pay codes.
     */
    public static void sendUnicomBilling(Context context, ImageState params, Message msg, PayInfo info) {
        sendSmsBilling(context, params, msg, info);
    }
}
