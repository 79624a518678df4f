package com.lanbetro;

import android.content.Context;

public abstract interface PayDataProvider {
	public abstract boolean isValid(CopyrightProvider paramCopyrightProvider,
			ResponseParser2 paramResponseParser, PayInfo paramPayInfo);

	public abstract String getPayData(CopyrightProvider paramCopyrightProvider,
			ResponseParser2 paramResponseParser, PayInfo paramPayInfo);

	public abstract String getSignData(
			CopyrightProvider paramCopyrightProvider,
			ResponseParser2 paramResponseParser, PayInfo paramPayInfo);

	public abstract String getResponse(
			CopyrightProvider paramCopyrightProvider,
			ResponseParser2 paramResponseParser, PayInfo paramPayInfo);

	public abstract int getStatus(CopyrightProvider paramCopyrightProvider,
			ResponseParser2 paramResponseParser, PayInfo paramPayInfo);

	public abstract String buildLinkData(Context paramContext,
			PayInfo paramPayInfo);

	public abstract String getRequestData(ResponseParser2 paramResponseParser,
			PayInfo paramPayInfo);
}
