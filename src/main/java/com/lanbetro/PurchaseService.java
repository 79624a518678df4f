/*
 * Declares the operations of a purchase service. They cover license checks, saving and caching,
 * payment and order requests, encryption, and message passing through Android Messenger and
 * Handler objects. They also cover status, retry and debug settings, plus init, close and release
 * lifecycle calls. Only signatures are declared, so the meaning of each returned int or String is
 * left to the implementing class.
 */
package com.lanbetro;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

public interface PurchaseService {

    int checkAuth(Context context, PayInfo requestInfo);

    int getStatus();

    int removeAuth(Context context, String appId, String payCode);

    int saveAuthCode(Context context, String appId, String payCode, int code);

    int verifyLicense(Context context, String appId, String payCode, String orderId, PayInfo requestInfo);

    String requestPayment(Context context, String payCode, int count, String data, boolean enabled, PayInfo requestInfo, Messenger messenger,
                          Messenger replyTo);

    String requestOrder(Context context, String appId, String payCode, String orderId, String data);

    String encryptData(String data, String key);

    void setStatus(int status);

    void init(Context context);

    void setRetryCount(Context context, int count);

    void sendMessage(Context context, Message message, PayInfo requestInfo);

    void sendMessageTo(Context context, String target, Message message, PayInfo requestInfo);

    void sendRequest(Context context, String action, String data, Message message, PayInfo requestInfo);

    void handleMessage(Message message);

    void handleResult(Message message, PayInfo requestInfo);

    void bindMessengers(Message msg, PayInfo requestInfo, Messenger messenger, Messenger messenger2);

    void setMessenger(Messenger messenger);

    void setHandler(PayInfo rinfo, Handler handler);

    void setAppId(String appId);

    void cacheAuth(String appId, String payCode, String content);

    void setDebug(boolean debug);

    int checkSignature(String appId, String payCode, String signature);

    String readSignature(Context context);

    String decryptAuth(String auth);

    void close();

    void release(Context context);

}
