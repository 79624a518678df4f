package com.lanbetro;

import android.content.Context;

public abstract interface AuthApi {
	public abstract int getResultCode(CopyrightProvider requestBuilder, XmlElementHandler responseParser, PayInfo requestInfo);

	/**
	 * Unlike the other operations, this one takes no builder or parser, so an implementation must
	 * build its own request and parser and read the result from them.
	 */
	public abstract String getCopyright(Context context, PayInfo requestInfo);

	public abstract String getOrderId(XmlElementHandler responseParser, PayInfo requestInfo);

	public abstract String requestAuth(CopyrightProvider requestBuilder, XmlElementHandler responseParser, PayInfo requestInfo);

	public abstract boolean checkAuth(CopyrightProvider requestBuilder, XmlElementHandler responseParser, PayInfo requestInfo);

	public abstract String queryOrder(CopyrightProvider requestBuilder, XmlElementHandler responseParser, PayInfo requestInfo);

	public abstract String verifyAuth(CopyrightProvider requestBuilder, XmlElementHandler responseParser, PayInfo requestInfo);
}
