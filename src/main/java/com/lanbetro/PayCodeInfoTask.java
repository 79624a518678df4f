/*
 * Runs PayCodeManager.queryPayCodes off the main thread for the given context and PayInfo and logs
 * the returned string. onPostExecute only logs before deferring to AsyncTask.
 */
package com.lanbetro;

import android.content.Context;
import android.os.AsyncTask;

public class PayCodeInfoTask extends AsyncTask<Void, Void, String> {

	private static String TAG = PayCodeInfoTask.class.getName();
	Context context;
	private PayInfo payInfo = null;

	public PayCodeInfoTask(Context mContext, PayInfo payinfo) {
		this.context = mContext;
		this.payInfo = payinfo;

	}

	@Override
	protected String doInBackground(Void... v) {
		// Runs on the AsyncTask worker thread; its result reaches onPostExecute but is not used
		// further there.
		String payCodeInfoStr = PayCodeManager.queryPayCodes(context, payInfo);
		LogProxy2.logInfo(TAG, "payCodeInfo : " + payCodeInfoStr);
		return payCodeInfoStr;
	}

	@Override
	protected void onPostExecute(String result) {
		LogProxy2.logInfo(TAG, "payCodeInfo onPostExecute ");
		super.onPostExecute(result);
	}
}
