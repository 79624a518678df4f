package com.lanbetro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Shows an order's outcome and hands it back to the SDK's result handler (what 5), which ends the
 * order for the client.
 */
public class PayStatusTask {
    private final Context context;
    private final int code;
    private final PayCallback2 callback;
    private final HashMap result;
    private final Handler payHandler;

    public PayStatusTask(Context context, int code, PayInfo info, PayCallback2 callback, HashMap result,
            Handler payHandler) {
        this.context = context;
        this.code = code;
        this.callback = callback;
        this.result = result;
        this.payHandler = payHandler;
    }

    /**
     * Runs on the main thread, where the Toast can be shown.
     */
    public void schedule() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Extras are set before the message is sent, so the result handler sees them.
                callback.setExtras(result);
                Toast.makeText(context, ErrorMessages.getMessage(code), Toast.LENGTH_LONG).show();
                // arg1 carries the same code the Toast text was looked up with.
                payHandler.obtainMessage(5, code, 0, callback).sendToTarget();
            }
        });
    }
}
