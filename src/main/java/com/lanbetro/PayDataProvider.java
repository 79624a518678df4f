package com.lanbetro;

import android.content.Context;

public abstract interface PayDataProvider {
	public abstract boolean isValid(CopyrightProvider copyrightProvider,
			ResponseParser2 parser, PayInfo payInfo) throws CopyrightException;

	public abstract String getPayData(CopyrightProvider copyrightProvider,
			ResponseParser2 parser, PayInfo payInfo) throws CopyrightException;

	public abstract String getSignData(
			CopyrightProvider copyrightProvider,
			ResponseParser2 parser, PayInfo payInfo) throws CopyrightException;

	public abstract String getResponse(
			CopyrightProvider copyrightProvider,
			ResponseParser2 parser, PayInfo payInfo) throws CopyrightException;

	public abstract int getStatus(CopyrightProvider copyrightProvider,
			ResponseParser2 parser, PayInfo payInfo) throws CopyrightException;

	public abstract String buildLinkData(Context context,
			PayInfo payInfo) throws CopyrightException;

	public abstract String getRequestData(ResponseParser2 parser,
			PayInfo payInfo) throws CopyrightException;
}
