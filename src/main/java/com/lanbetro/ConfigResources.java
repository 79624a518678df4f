package com.lanbetro;

import android.content.Context;

public class ConfigResources implements PayDataProvider {

	private final static String TAG = ConfigResources.class.getSimpleName();

	@Override
	public String buildLinkData(Context context, PayInfo info) {
		return getResource("CopyrightDeclaration.xml", context);
	}

	/**
	 * Returns the same literal as getResource("VERSION"), whatever context is passed.
	 */
	public static String getVersion(Context context) {
		return "3.1.3";
	}

	public static String getMmiapXml(Context context) {
		return getResource("mmiap.xml", context);
	}

	/**
	 * Matching is exact and case-sensitive. A null or unknown name returns null.
	 */
	public static String getResource(String resName, Context context) {
		if (resName != null) {
			if (resName.equals("CopyrightDeclaration.xml")) {
				return Constants.copyrightDeclaration;
			} else if (resName.equals("mmiap.xml")) {
				return Constants.mmiapXml;
			} else if (resName.equals("VERSION")) {
				return "3.1.3";
			}
		}
		return null;
	}

	/**
	 * The request-side provider methods are inert here, so a caller looping over providers gets
	 * null, false or -1 from this one.
	 */
	@Override
	public String getResponse(CopyrightProvider builder,
			ResponseParser2 parser, PayInfo info) {
		return null;
	}

	@Override
	public boolean isValid(CopyrightProvider builder, ResponseParser2 parser,
			PayInfo info) {
		return false;
	}

	@Override
	public String getSignData(CopyrightProvider builder,
			ResponseParser2 parser, PayInfo info) {
		return null;
	}

	@Override
	public String getRequestData(ResponseParser2 parser, PayInfo info) {
		return null;
	}

	@Override
	public int getStatus(CopyrightProvider clientProvider,
			ResponseParser2 parser, PayInfo info) {
		return -1;
	}

	@Override
	public String getPayData(CopyrightProvider builder,
			ResponseParser2 parser, PayInfo info) {
		return null;
	}

}
