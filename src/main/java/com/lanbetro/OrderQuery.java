package com.lanbetro;

import android.content.Context;

import java.util.ArrayList;

public class OrderQuery {

	private static final String TAG = OrderQuery.class.getSimpleName();

	public static int queryOrderId(Context context, PayInfo payInfo) {
		ArrayList<PayDataProvider> builderList = new ArrayList<PayDataProvider>();
		builderList.add(new PayDataStore(context));
		builderList.add(new AuthService(context));

		QueryResponseParser parser = new QueryResponseParser();
		int retcode = 0;
		for (PayDataProvider provider : builderList) {
			try {
				// The return value is ignored; the result is read from the global ErrorMessages
				// code afterwards.
				provider.getRequestData(parser, payInfo);
				retcode = ErrorMessages.getErrorCode();
				payInfo.setPromptMsg(parser.getPromptMsg());
				payInfo.setMmQryUrl(parser.getMmQryUrl());
				payInfo.setWapQryUrl(parser.getWapQryUrl());
			} catch (CopyrightException ce) {
				// The exception's code replaces any code from the earlier provider.
				LogProxy2.logWarn(TAG, "load query failure: " + ce.code);
				retcode = ce.code;
			}
		}
		LogProxy2.logInfo(TAG, "queryOrderId retCode =" + retcode);

		ErrorMessages.setErrorCode(retcode);
		return retcode;
	}

}
