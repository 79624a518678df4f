package com.game.utils.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.lanbetro.PayInfo;
import com.lanbetro.SdkHelper;
import com.yi.protocol.IPayListener;

/**
 * Buys one pay code through the billing SDK and tells the game's listener how it ended: exactly
 * one of succeeded, cancelled (401) or failed.
 */
public class PayShowActivity1 extends Activity {
	private static final String TAG = "PayShowActivity1";
	/**
	 * Static, so it must be set before launch and must not be null when a result arrives.
	 */
	private static IPayListener listener;
	/**
	 * Ensures one report and one finish(), even if an error follows an SDK reply.
	 */
	private boolean ended;

	/**
	 * The same messenger serves as reply and callback, so both what 6 and what 7 arrive here on
	 * the main thread.
	 */
	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 6) {
				// the SDK asks the client to go on with the order
				try {
					BPayService.api().dispatchMessageWithReply(msg, new PayInfo(msg.getData()), messenger, messenger);
				} catch (Exception e) {
					SdkHelper.logError(TAG, "order failed", e);
					// -1 is no SDK result code, so it falls through to failed.
					end(-1);
				}
			} else if (msg.what == 7) {
				end(msg.getData().getInt("resultCode"));
			}
		}
	});

	public static void setListener(IPayListener payListener) {
		listener = payListener;
	}

	public static void launch(Activity activity, String payCode) {
		activity.startActivity(new Intent(activity, PayShowActivity1.class).putExtra("payCode", payCode));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			BPayService.api().startPayment(this, getIntent().getStringExtra("payCode"), 1, "", false,
					PayRequester.payInfo(this), messenger, messenger);
		} catch (Exception e) {
			SdkHelper.logError(TAG, "order failed", e);
			end(-1);
		}
	}

	private void end(int code) {
		if (ended) {
			return;
		}
		ended = true;
		SdkHelper.logMessage(TAG, "pay result code=" + code);
		// These SDK codes all count as a completed purchase.
		if (code == 101 || code == 102 || code == 104 || code == 1001 || code == 1214) {
			listener.onPaySucceed();
		} else if (code == 401) {
			listener.onPayCancel();
		} else {
			listener.onPayFailed();
		}
		// Finishes only after the listener has been told the result.
		finish();
	}
}
