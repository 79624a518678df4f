package com.lanbetro;

import android.content.Context;

public abstract interface PayDataProvider {
	public abstract boolean isValid(CopyrightProvider paramCopyrightProvider,
			ResponseParser2 paramResponseParser, PayInfo paramPayInfo) throws CopyrightException;

	public abstract String getPayData(CopyrightProvider paramCopyrightProvider,
			ResponseParser2 paramResponseParser, PayInfo paramPayInfo) throws CopyrightException;

	public abstract String getSignData(
			CopyrightProvider paramCopyrightProvider,
			ResponseParser2 paramResponseParser, PayInfo paramPayInfo) throws CopyrightException;

	public abstract String getResponse(
			CopyrightProvider paramCopyrightProvider,
			ResponseParser2 paramResponseParser, PayInfo paramPayInfo) throws CopyrightException;

	public abstract int getStatus(CopyrightProvider paramCopyrightProvider,
			ResponseParser2 paramResponseParser, PayInfo paramPayInfo) throws CopyrightException;

	public abstract String buildLinkData(Context paramContext,
			PayInfo paramPayInfo) throws CopyrightException;

	public abstract String getRequestData(ResponseParser2 paramResponseParser,
			PayInfo paramPayInfo) throws CopyrightException;
}
