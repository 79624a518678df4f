/*
 * Runs the pay-code fetch as an AsyncTask. doInBackground calls PayCodeFetcher.getPayCode on the
 * worker thread with the context and PayInfo given to the constructor. onPostExecute, on the UI
 * thread, logs and hands the string to the base implementation. The task's params are passed
 * through but never read by queryPayCode.
 */
package com.lanbetro;

import android.content.Context;
import android.os.AsyncTask;

public class PayCodeTask extends AsyncTask{


	private static String TAG = PayCodeTask.class.getName();
	private PayInfo payInfo;
	Context context;
	public PayCodeTask(Context activity, PayInfo requestInfo)
	{
		this.context = activity;
		this.payInfo = requestInfo;
	}

	protected String queryPayCode(Void... url)
	{
		String payCodeInfo = null;
		
		payCodeInfo = PayCodeFetcher.getPayCode(context, payInfo);
		LogProxy.debug(TAG, "payCodeInfo : "+payCodeInfo);
		return payCodeInfo;
	}

	protected void onPayCodeResult(String result)
	{
		LogProxy.debug(TAG, "payCodeInfo "+"onPostExecute ");
		super.onPostExecute(result);
	}
	@Override
	protected Object doInBackground(Object... params) {
		return queryPayCode((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onPayCodeResult((String)result);

	}
}
