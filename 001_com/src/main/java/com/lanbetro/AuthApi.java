package com.lanbetro;

import android.content.Context;

public abstract interface AuthApi {
	public abstract int getResultCode(RequestBuilder requestBuilder, XmlElementHandler responseParser, RequestInfo requestInfo);

	public abstract String getCopyright(Context context, RequestInfo requestInfo);

	public abstract String getOrderId(XmlElementHandler responseParser, RequestInfo requestInfo);

	public abstract String requestAuth(RequestBuilder requestBuilder, XmlElementHandler responseParser, RequestInfo requestInfo);

	public abstract boolean checkAuth(RequestBuilder requestBuilder, XmlElementHandler responseParser, RequestInfo requestInfo);

	public abstract String queryOrder(RequestBuilder requestBuilder, XmlElementHandler responseParser, RequestInfo requestInfo);

	public abstract String verifyAuth(RequestBuilder requestBuilder, XmlElementHandler responseParser, RequestInfo requestInfo);
}
