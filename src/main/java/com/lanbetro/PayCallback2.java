/*
 * Reports billing-flow outcomes to a remote client as Android Messages, with one message type per
 * event: 1 after init, 4 after a query, 5 after license checking, 6 with image data and 7 after
 * billing. sendResult builds each reply from a PayInfo bundle and, when a secret key is present,
 * first attaches a signed token. Init, query and license results go to BillingConfig's messenger,
 * while image and billing results go to the client messenger set beforehand. billingCode, set
 * before billing ends, becomes the result code of the billing reply.
 */
package com.lanbetro;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.pay.purchasesdk.core.ui.PayUiLauncher;
import com.jjxx.security.JSecurity;

import java.util.HashMap;

public class PayCallback2 {
    private Handler initHandler;
    private Messenger clientMessenger;
    private Handler resultHandler;
    private Message request;
    private Messenger replyMessenger;
    private PayInfo session;
    /**
     * Static, so the reset in onQueryFinish applies to every instance.
     */
    private static int callState = 0;

    private HashMap extras = null;

    private int billingCode = 0;

    public PayCallback2(Handler initHandler, Handler resultHandler, Message request, PayInfo session) {
        this.initHandler = initHandler;
        this.resultHandler = resultHandler;
        this.request = request;
        this.session = session;

        secretKey = session.getSecretKey();
    }

    /**
     * Overwrites the secretKey field with the key from info, and a blank or null key sends the
     * reply without a signed token. A RemoteException is only printed, so the caller never learns
     * that delivery failed.
     */
    private void sendResult(int messageType, Messenger who, PayInfo info) {
        secretKey = info.getSecretKey();

        if (secretKey != null && secretKey.trim().length() > 0) {
            String signedToken = JSecurity.IdTokenService(secretKey.getBytes(),
                    info.getTimestamp(), "" + info.getSequence());

            info.setSignedToken(signedToken);
        }

        Message reply = Message.obtain(null, messageType);
        reply.arg2 = 1;
        reply.setData(info.getBundle());

        try {
            who.send(reply);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setBillingCode(int code) {
        billingCode = code;
    }

    /**
     * Set from the session at construction and replaced on each sendResult.
     */
    String secretKey;

    public void onInitFinish(int code, PayInfo info) {
        LogProxy.warn("onInitFinish", "code=" + code + "." + ErrorMessages.getMessage(code));

        BillingConfig.clearState();
        info.setResultCode(code);

        sendResult(1,
                BillingConfig.getMessenger(),
                info);
    }

    public void onQueryFinish(int code, HashMap result) {
        LogProxy.warn("onQueryFinish", "code=" + code + "." + ErrorMessages.getMessage(code));
        
        BillingConfig.clearState();
        callState = 0;

        PayInfo info = session;

        // A null result keeps the session's earlier order id, remaining days and pay code.
        if (result != null) {
            info.setOrderId((String) result.get("OrderId"));
            info.setLeftDay((String) result.get("LeftDay"));
            info.setPaycode((String) result.get("Paycode"));
        }
        info.setResultCode(code);
        
        sendResult(4,
                BillingConfig.getMessenger(),
                info);
    }

    public void onDialogShow(int code, HashMap extras, PayInfo info, Context context, PayUiLauncher dialogManager) {
        LogProxy.warn("onDialogShow", "code=" + code + "." + BillingConfig.getPayType());
        BillingConfig.setResultCode(code);
        // Passes this callback to the launcher so the payment UI can report back through it.
        dialogManager.startPayProcess(context, code, this, initHandler, resultHandler,
                extras, info);
    }

    public void setReplyMessenger(Messenger messenger) {
        this.replyMessenger = messenger;
    }

    public void onLicenseFinish(PaymentTaskThread task, int code) {
        LogProxy.warn("onInitFinish", "code=" + code + "." + ErrorMessages.getMessage(code));

        BillingConfig.clearState();
        // Records the stored billingCode in BillingConfig, while the reply itself carries code.
        BillingConfig.setResultCode(billingCode);

        task.getAuthState();

        request.getData();
        PayInfo info = task.info;

        info.setResultCode(code);

        sendResult(5, 
                BillingConfig.getMessenger(), 
                info);
    }

    /**
     * Needs setClientMessenger and setReplyMessenger first, and replyTo lets the client answer to
     * replyMessenger.
     */
    public void replyWithResult(ImageState imgState) {
        
        session.setPath(imgState.getPath());
        session.setLabel(imgState.getLabel());

        Message reply = Message.obtain(null, 6, 0, 0);

        try {
            reply.setData(session.getBundle());
            reply.replyTo = replyMessenger;
            reply.arg2 = 1;
            clientMessenger.send(reply);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onBillingFinish(PayInfo info, Context context, PayUiLauncher dialogManager) {
        LogProxy.warn("onBillingfinish", "code=" + billingCode + "." + ErrorMessages.getMessage(billingCode));

        info.setResultCode(billingCode);

        BillingConfig.clearState();
        // Closes the billing UI before the result goes to the client messenger.
        com.jjxx.purchasesdk.core.ui.BillingUi.finish();

        sendResult(7, clientMessenger, info);
    }

    public void setExtras(HashMap extras) {
        this.extras = extras;
    }

    public void setClientMessenger(Messenger messenger) {
        this.clientMessenger = messenger;
    }
}
