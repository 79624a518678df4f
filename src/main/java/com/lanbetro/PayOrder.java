package com.lanbetro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.jjxx.purchasesdk.core.ui.BillingUi;

/**
 * Asks the user to confirm an order. Confirming sends the order step to the worker (what 2,
 * arg1 1); cancelling ends the order with 401.
 */
public class PayOrder {
    private final Context context;
    private final ImageState params;
    private final Handler orderHandler;
    private final PayCallback2 callback;

    public PayOrder(Context context, PayInfo info, ImageState params, Handler orderHandler, PayCallback2 callback) {
        this.context = context;
        this.params = params;
        this.orderHandler = orderHandler;
        this.callback = callback;
    }

    /**
     * Callers may be on any thread; the dialog is built and shown on the main thread.
     */
    public void scheduleSend() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so the back key cannot dismiss it and the order only moves on
                // through one of the two buttons.
                BillingUi.show(new AlertDialog.Builder(context)
                        .setMessage(ErrorMessages.getMessage(240))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // arg1 1 marks the confirm; the message goes to orderHandler.
                                orderHandler.obtainMessage(2, 1, 0, callback).sendToTarget();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel goes to the worker handler taken from params, not to
                                // orderHandler.
                                params.getWorkerHandler().obtainMessage(2, 401, 0, callback).sendToTarget();
                            }
                        })
                        .create());
            }
        });
    }
}
