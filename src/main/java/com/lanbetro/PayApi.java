/*
 * Declares the payment entry points: setup and mode switches, pay-code queries and status checks,
 * starting a payment, building signatures and encrypting data, and passing Android Message and
 * Messenger objects. It also covers saving tokens and auth results, and reading or resetting the
 * error code. Many of the calls take a PayInfo alongside their own arguments.
 */
package com.lanbetro;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

public interface PayApi {
    void init(Context context);

    int queryCode(Context context, PayInfo payInfo);

    int verifyPayCode(Context context, String appId, String payCode);

    int requestPayCodeStatus(Context context, String appId, String payCode, int subMsgType, PayInfo payInfo);

    String getDeviceId(Context context);

    /**
     * Takes two Messengers, user and callback, in the same order as dispatchMessageWithReply.
     */
    String startPayment(Context context, String appId, int payType, String payCode, boolean checkPayCode, PayInfo payInfo, Messenger user, Messenger callback);

    String buildSignature(Context context, String appId, String orderId, String nonce);

    String encryptData(String data, String key);

    void setMode(Context context, int mode);

    void handleMessage(Message message);

    void dispatchMessage(Message message, PayInfo payInfo) throws CopyrightException;

    void dispatchMessageWithReply(Message message, PayInfo payInfo, Messenger user, Messenger callback) throws CopyrightException;

    void sendPayRequest(Context context, String orderId, Message msg, PayInfo payInfo) ;

    void sendPayRequestWithParams(Context context, String appId, String orderId, Message msg, PayInfo payInfo) ;
    void sendMessage(Context context, Message msg, PayInfo payInfo) ;

    void bindMessenger(Messenger messenger) ;

    void setHandler(PayInfo payInfo, Handler handler);

    void saveToken(String token);

    void saveAuthInfo(String result, String phoneAuth, String appId);

    void setDebugMode(boolean debugMode);

    int queryStatusCode(String appId, String qianzi, String channelId);

    String getOrderInfo(String response);

    int getErrorCode();

    void reset();
}
