/*
 * Turns an authorization XML document into an AuthInfo, and decides through a chain of auth
 * providers whether a purchase is already authorized or needs a payment prompt.
 * parseAuthorizationBytes wraps raw bytes in a pull parser and hands it to parseAuthorization,
 * which walks every event once and fills fields by tag name. processAuthorization asks a
 * LocalAuthChecker first and an HttpAuthApi second, passing the same request and response objects
 * to each. It then copies the deciding response into the caller's PayInfo or ImageState.
 */
package com.lanbetro;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AuthXmlParser {
	private final static String tag = AuthXmlParser.class.getSimpleName();

	public static AuthInfo parseAuthorization(XmlPullParser xmlParser) throws IOException, ParseException,
			XmlPullParserException {
		// Parsing starts from the parser's current event, and each recognized child tag writes
		// into the AuthInfo created by the MM_User_Authorization tag, so that tag must come first.
		int evtType = xmlParser.getEventType();
		AuthInfo auth = null;

		while (evtType != XmlPullParser.END_DOCUMENT) {
			switch (evtType) {
			case XmlPullParser.START_TAG:
				String tagName = xmlParser.getName();
				if ("MM_User_Authorization".equals(tagName)) {
					auth = new AuthInfo();
				} else if ("IMEI".equals(tagName)) {
					auth.imei = xmlParser.nextText();
				} else if ("IMSI".equals(tagName)) {
					auth.imsi = xmlParser.nextText();
				} else if ("mobile_phone".equals(tagName)) {
					auth.mobilePhone = xmlParser.nextText();
				} else if ("APPUID".equals(tagName)) {
					auth.appUid = xmlParser.nextText();
				} else if ("cotnentID".equals(tagName)) {
					auth.contentId = xmlParser.nextText();
				} else if ("PayCode".equals(tagName)) {
					auth.payCode = xmlParser.nextText();
				} else if ("order_time".equals(tagName)) {
					auth.orderTime = xmlParser.nextText();
				} else if ("notBeforetime".equals(tagName)) {
					// A 14-digit yyyyMMddHHmmss string is parsed in the device's default time zone
					// into epoch milliseconds; text that doesn't match throws ParseException out
					// of this method.
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					auth.notBefore = format.parse(xmlParser.nextText()).getTime();
					LogProxy.debug("AUTH_XML", "before: " + auth.notBefore);
				} else if ("notAftertime".equals(tagName)) {
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					auth.notAfter = format.parse(xmlParser.nextText()).getTime();
					LogProxy.debug("AUTH_XML", "after: " + auth.notAfter);
				} else if ("digestAlg".equals(tagName)) {
					auth.digestAlg = xmlParser.nextText();
				} else if ("digest".equals(tagName)) {
					auth.digest = xmlParser.nextText();
				} else if ("timestamp".equals(tagName)) {
					auth.timestamp = xmlParser.nextText();
				} else if ("SignatureValue".equals(tagName)) {
					auth.signatureValue = xmlParser.nextText();
				}
				break;
			}

			evtType = xmlParser.next();
		}

		// A document without an APPUID value counts as no authorization, so callers get null, just
		// as when the root tag is missing.
		if ((auth != null) && (auth.appUid == null)) {
			auth = null;
		}

		return auth;
	}

	public static AuthInfo parseAuthorizationBytes(byte[] data, String charset) throws IOException, ParseException,
			XmlPullParserException {
		XmlPullParserFactory xmlFactory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlParser = xmlFactory.newPullParser();
		// The given charset is used to decode the bytes; the parser is returned to no caller, only
		// consumed by parseAuthorization.
		xmlParser.setInput(new ByteArrayInputStream(data), charset);
		return parseAuthorization(xmlParser);
	}
	
	// Returns true when already authorized, false when a payment prompt was prepared, null on failure.
	public static Boolean processAuthorization(Context context,
			ImageState imageState, PayInfo requestInfo) {
		// Providers are tried in list order, local check first and HTTP second, and the first
		// whose checkAuth returns true ends the search with true.
		ArrayList<AuthApi> authProviders = new ArrayList<AuthApi>();
		authProviders.add(new LocalAuthChecker(context));
		authProviders.add(new HttpAuthApi(context));
		AuthRequestBuilder2 authRequest = new AuthRequestBuilder2();
		PayResponse authResponse = new PayResponse();
		authRequest.setSubsNumb("" + requestInfo.getSubsNumb());
		authRequest.setNextCycle(requestInfo.isNextCycle());
		for (AuthApi authProvider : authProviders) {
			if (authProvider.checkAuth(authRequest, authResponse, requestInfo)) {
				requestInfo.setTagName(authResponse.getTagName());
				requestInfo.setTradeId(authResponse.getTradeId());
				requestInfo.setValidDate(authResponse.getValidDate());
				return true;
			}
			// A provider that left no response text is skipped in favour of the next one, while a
			// response with text that needs no verification ends the loop with null.
			if (authResponse.getText() == null)
				continue;
			if (authResponse.needsVerification()) {
				Boolean oneOrder = authResponse.isAvailable();
				// The check code is Base64 image data, decoded into a Bitmap only when it exists
				// and the order is available.
				if ((authResponse.getCheckCode() != null) && oneOrder) {
					byte[] base64Code = authResponse.getCheckCode().getBytes();
					byte[] src = null;
					try {
						src = SdkUtils.base64Decode(new String(base64Code));
					} catch (Exception e) {
						// A malformed check code aborts with null before any ImageState field has
						// been set.
						return null;
					}
					imageState.setBitmap(BitmapFactory.decodeByteArray(src, 0, src.length));
				}
				imageState.setUrl(authResponse.getCheckId());
				imageState.setLabel(authResponse.getSessionId());
				// Loaded is true only when the pay-pass status equals "1"; equals is called on the
				// returned value, so it must be non-null.
				imageState.setLoaded(authResponse.getPayPassStatus().equals(
						"1"));
				imageState.setActive(authResponse.hasFee());
				imageState.setToken(requestInfo.getToken());
				imageState.setCaption(requestInfo.getCaption());
				imageState.setReady(oneOrder);
				imageState.setActive(BillingConfig.getEnabled());
				imageState.setPath(authResponse.getDynamicQuest());
				PayState callback = authResponse.getPayCodes();
				// Without pay codes there is nothing to prompt with, so error code 273 is recorded
				// and null returned, leaving the ImageState fields already set in place.
				if (callback == null) {
					ErrorMessages.setErrorCode(273);
					return null;
				}
				// The same PayState object goes to both the request and the image state.
				requestInfo.setPayState(callback);
				imageState.setCallback(callback);
				requestInfo.setPromptMsg(authResponse.getPromptMsg());
				requestInfo.setPromptUrl(authResponse.getPromptUrl());
				imageState.setPrefix(authResponse.getPromptMsg());
				imageState.setSource(authResponse.getPromptUrl());
				imageState.setTag(authResponse.getInstructionUrl());
				imageState.setFormat(authResponse.getPayWapOrder());
				return false;
			}
			return null;
		}
		// Reached when every provider returned false with no response text.
		return null;
	}
	
}
