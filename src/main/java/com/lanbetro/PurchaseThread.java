/*
 * Background thread that polls the security library's last error while it reads -6, up to seven
 * times 100 ms apart. It then posts a message with what = 2 carrying the pay info to the handler.
 */
package com.lanbetro;

import android.os.Handler;
import android.os.Message;

public class PurchaseThread extends Thread {
    private Handler handler;
    private PayInfo payInfo;
    /**
     * Each successful retry uses up one count, so the polling wait is at most about 7 × 100 ms =
     * 700 ms.
     */
    private int retryCount = 7;

    public PurchaseThread(PayInfo payInfo, Handler handler) {
        this.payInfo = payInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        int lastStatus = SdkUtils.getLastError();
        LogProxy.debug("dyStatus", "dyStatus=" + lastStatus);
        while (true) {
            if (lastStatus != -6) {
                break;
            } else if (this.retryCount <= 0) {
                break;
            } else {
                try {
                    LogProxy.debug("dyStatus", "Thread dyStatus=" + lastStatus);
                    Thread.sleep(100L);
                    lastStatus = SdkUtils.getLastError();
                    this.retryCount--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        LogProxy.debug("dyStatus", "Thread result dyStatus=" + lastStatus);
        // The final status is only logged, and the message carries just what = 2 and payInfo.
        Message message = this.handler.obtainMessage();
        message.what = 2;
        message.obj = this.payInfo;
        message.sendToTarget();
    }
}
