/*
 * Sends billing and authorization requests over HTTP POST and turns server reply codes into the
 * codes this library records in ErrorMessages. Two static helpers do the transport: postRequest
 * rebuilds the request on each of up to three attempts and returns null on failure, while
 * postWithRetry posts one fixed body and reports failure by throwing ErrorCodeException. Each
 * interface method picks a URL from BillingConfig, calls a helper, then reads the parser or
 * PayInfo, which parse2 fills. Several methods disable ErrorMessages first and re-enable it only
 * for codes they cannot map, so the global error state depends on which method ran last.
 */
package com.lanbetro;

import android.content.Context;
import com.pay.cert.vo.SignView;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class HttpAuthApi implements AuthApi
{
	private static final String TAG = HttpAuthApi.class.getSimpleName();
	/**
	 * Supplies the HTTP client, the URLs and the request context for every interface method; the
	 * static helpers instead use the context they are given.
	 */
	private Context context;

	public HttpAuthApi(Context context)
	{
		this.context = context;
	}

	/**
	 * Attempts run in order, at most three. Each one builds a fresh request, posts it and returns
	 * the body on the first HTTP 200 whose parse2 succeeds. The call returns null at once, with no
	 * further attempt, when the client can't be created (110), the mobile signature fails (118),
	 * the builder returns null or throws, or the request text can't be encoded. A 200 reply that
	 * fails parse2 also ends the loop, returning null with code 119.
	 */
	public static String postRequest(Context context, CopyrightProvider requestBuilder, String url, XmlElementHandler responseParser, PayInfo requestInfo)
	{
		requestInfo.setErrorMessage(null);
		HttpClient httpClient = NetworkUtil.createHttpClient(context);
		if (httpClient == null) {
			// The exception is thrown and caught in place, so its stack trace is printed while the
			// caller receives only null and error code 110.
			ErrorMessages.setErrorCode(110);
			ErrorCodeException error = new ErrorCodeException(110);
			try {
				throw error;
			}
			catch (ErrorCodeException e) {
				e.printStackTrace();
			}
			return null;
		}

		HttpPost httpPost = new HttpPost(url);
		LogProxy.debug(TAG, "url=" + url);

		// up to three attempts
		for (int i = 0; i < 3; i++) {
			// On mobile, a fresh signature is made and handed to the builder before resolve, so
			// every attempt's request carries its own signature. A non-zero signature result
			// clears the client state and aborts with 118 instead of trying again.
			if (BillingConfig.isMobile()) {
				try {
					SignView sid = CasClientA.makeSidSignature("399900003000", null);
					if (sid.getResult_1() != 0) {
						CasClientA.clear(null);
						LogProxy.warn(TAG, "mobile failed to make sidSignature.code=" + sid.getResult_1());
						ErrorMessages.setErrorCode(118);
						return null;
					}
					requestBuilder.setSignView(sid);
				}
				catch (Exception e) {
					LogProxy.warn(TAG, "mobile failed to make sidSignature.code=118");
					ErrorMessages.setErrorCode(118);
					return null;
				}
			}

			String requestString;
			try
			{
				// The attempt index is passed as text, "0", "1" or "2", so the builder can tell a
				// first request from a retry.
				requestString = requestBuilder.resolve(context, requestInfo, i + "");
				if (requestString == null) {
					LogProxy.warn(TAG, "failed to make query request.code=");
					return null;
				}
				LogProxy.debug(TAG, "request : code = " + requestString);
			}
			catch (Exception e)
			{
				LogProxy.infoWithException(TAG, "failed to make query request.exception.code=", e);
				return null;
			}

			StringEntity entity;
			try {
				entity = new StringEntity(requestString);
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}

			LogProxy.debug(TAG, "request : code = " + requestString);
			// The same HttpPost is reused across attempts; only its entity is replaced with the
			// newly built request.
			httpPost.setEntity(entity);
			try {
				long start = System.currentTimeMillis();
				HttpResponse httpResponse = httpClient.execute(httpPost);
				LogProxy.debug(TAG, "Req/Resp Time: " + (System.currentTimeMillis() - start));
				// A status other than 200 records no error code and simply moves on to the next
				// attempt. After three such attempts the call falls through to the timeout warning
				// and returns null.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String body = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
					LogProxy.debug(TAG, body);
					// parse2 stores its results in the parser and in requestInfo. Callers then
					// read codes from the parser, which is why a reply that fails to parse is
					// reported as null.
					if (!responseParser.parse2(body, requestInfo)) {
						ErrorMessages.setErrorCode(119);
						body = null;
					}
					return body;
				}
			}
			catch (Exception e)
			{
				LogProxy.infoWithException(TAG, "network failed", e);
			}
		}

		LogProxy.warn(TAG, "http response network timeout");
		return null;
	}

	/**
	 * The body is fixed and is encoded once, so every attempt sends identical bytes. Failure is
	 * reported by throwing: 115 when the client can't be created or the network fails, and 300
	 * when the body can't be encoded. On success the global error code is reset to 0 and the
	 * method returns true.
	 */
	public static boolean postWithRetry(Context context, String requestBody, String url, XmlElementHandler responseParser, PayInfo requestInfo) throws ErrorCodeException
	{
		StringEntity entity;
		requestInfo.setErrorMessage(null);

		HttpClient httpClient = NetworkUtil.createHttpClient(context);
		if (httpClient == null) {
			ErrorMessages.setErrorCode(115);
			throw new ErrorCodeException(115);
		}

		HttpPost httpPost = new HttpPost(url);
		try {
			entity = new StringEntity(requestBody);
		}
		catch (UnsupportedEncodingException e)
		{
			ErrorMessages.setErrorCode(300);
			e.printStackTrace();
			throw new ErrorCodeException(300);
		}

		httpPost.setEntity(entity);
		LogProxy.debug(TAG, requestBody);

		for (int i = 0; i < 3; i++) {
			try {
				long start = System.currentTimeMillis();
				HttpResponse httpResponse = httpClient.execute(httpPost);
				LogProxy.debug(TAG, "Req/Resp Time: " + (System.currentTimeMillis() - start));
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String body = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
					LogProxy.debug(TAG, body);
					if (!responseParser.parse2(body, requestInfo)) {
						ErrorMessages.setErrorCode(232);
						throw new ErrorCodeException(232);
					}
					ErrorMessages.setErrorCode(0);

					return true;
				}
			}
			catch (Exception e)
			{
				// An exception during an attempt ends the call at once with 115 instead of
				// retrying, so only a non-200 status leads to another attempt.
				ErrorMessages.setErrorCode(115);
				throw new ErrorCodeException(115);
			}
		}

		ErrorMessages.setErrorCode(115);
		LogProxy.warn(TAG, "http response network timeout");
		throw new ErrorCodeException(115);
	}

	@Override
	public int getResultCode(CopyrightProvider requestBuilder, XmlElementHandler responseParser, PayInfo requestInfo) {
		// The result starts at 709 and is returned unchanged when the post fails or the server
		// code is not in the table below. The parser text is parsed with Integer.valueOf, so
		// non-numeric text throws NumberFormatException. Missing text counts as 20, which is not
		// mapped, so the result is 709 with error code 709.
		int resultCode = 709;

		String response = postRequest(this.context, requestBuilder, BillingConfig.getTrustedUrl(this.context), responseParser, requestInfo);

		if (response == null) {
			ErrorMessages.setErrorCode(709);
		}
		else {
			int code;
			if (responseParser.getText() == null) {
				code = 20;
			}
			else {
				code = Integer.valueOf(responseParser.getText()).intValue();
			}

			// Server codes 0, 1 and 2 are returned as 105, 1 and 2 without touching the error
			// code. Every other server code is recorded as an error, for example 12 becomes 703.
			if (code == 0)
				resultCode = 105;
			else if (code == 1)
				resultCode = 1;
			else if (code == 2)
				resultCode = 2;
			else {
				if (code == 5)
					resultCode = 701;
				else if (code == 11)
					resultCode = 702;
				else if (code == 12)
					resultCode = 703;
				else if (code == 13)
					resultCode = 704;
				else if (code == 17)
					resultCode = 705;
				else if (code == 18)
					resultCode = 706;
				else if (code == 19)
					resultCode = 707;
				else if (code == 9019)
					resultCode = 708;
				else if (code == 428)
					resultCode = 286;

				ErrorMessages.setErrorCode(resultCode);
			}
		}

		return resultCode;
	}

	@Override
	public String getCopyright(Context context, PayInfo requestInfo) {
		String copyright = null;
		requestInfo.setErrorMessage(null);
		CopyrightRequestBuilder copyrightRequestBuilder = new CopyrightRequestBuilder();
		CopyrightResponseParser copyrightResponseParser = new CopyrightResponseParser();

		boolean posted;
		try {
			posted = postWithRetry(context, copyrightRequestBuilder.resolve(context, requestInfo, null), BillingConfig.getCopyrightUrl(), copyrightResponseParser, requestInfo);
		}
		catch (ErrorCodeException e) {
			e.printStackTrace();
			posted = false;
		}

		if (posted)
		{
			if ((copyrightResponseParser.result == null) || (Integer.valueOf(copyrightResponseParser.result).intValue() != 1)) {
				LogProxy.warn(TAG, "get copyright failed: " + copyrightResponseParser.errorMsg);
			}
			else {
				copyright = copyrightResponseParser.copyright;
			}
		}

		return copyright;
	}

	@Override
	public String getOrderId(XmlElementHandler responseParser, PayInfo requestInfo) {
		// The given parser must be a QueryResponseParser, or the cast throws ClassCastException.
		// The request is always built by a new QueryRequestBuilder2 and sent to getTrustUrl.
		// ErrorMessages is disabled at the start and is turned back on only in the switch's
		// default branch. A missing result leaves code at 0, so it takes the success path subject
		// to the response check.
		int code = 0;
		requestInfo.setErrorMessage(null);
		ErrorMessages.setEnabled(false);
		QueryRequestBuilder2 queryRequestBuilder = new QueryRequestBuilder2();
		QueryResponseParser queryResponse = (QueryResponseParser)responseParser;
		String response = postRequest(this.context, queryRequestBuilder, BillingConfig.getTrustUrl(this.context), queryResponse, requestInfo);

		if (response != null)
		{
			LogProxy.debug(TAG, "queryOrderId retcode=" + queryResponse.getResult());
			if (queryResponse.getResult() != null)
				code = Integer.valueOf(queryResponse.getResult()).intValue();

			// codes 0 and 100 are only accepted when the response check passes
			if ((code != 0 && code != 100) || (CommUtil.checkResponseMd5(response, requestInfo.getPublicKey()))) {
				switch (code) {
				case 0:
					// For server code 0, the embedded auth XML is extracted and checked. Empty or
					// missing XML gives 241. Otherwise the verify result is recorded, and a verify
					// result of 104 becomes 101.
					String authXml = AuthFileHelper.extractAuthXml(response);
					if ((authXml == null) || (authXml.length() == 0)) {
						code = 241;
						ErrorMessages.setErrorCode(241);
						LogProxy.warn(TAG, "auth file is null,code=" + 241);
					}
					else {
						int verifyCode = AuthFileHelper.verifyAuth(this.context, authXml, requestInfo.getToken(), queryResponse.getSignature(), requestInfo);
						ErrorMessages.setErrorCode(verifyCode);
						if (verifyCode == 104)
							code = 101;
						else {
							code = verifyCode;
						}
					}
					break;
				case 1:
					code = 500;
					break;
				case 2:
					code = 501;
					break;
				case 5:
					code = 502;
					break;
				case 11:
					code = 503;
					break;
				case 12:
					code = 504;
					break;
				case 13:
					code = 505;
					break;
				// Server code 14 also clears the stored client state, the mobile or the non-mobile
				// client depending on BillingConfig, before mapping to 506. A failure to clear is
				// only printed.
				case 14:
					try {
						if (BillingConfig.isMobile())
							CasClientA.clear(null);
						else
							CertClient.clear(null);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					code = 506;
					break;
				case 15:
					code = 507;
					break;
				case 16:
					code = 508;
					break;
				case 17:
					code = 509;
					break;
				case 18:
					code = 511;
					break;
				case 19:
					code = 512;
					break;
				// An unmapped server code keeps its own value and re-enables ErrorMessages before
				// being recorded. Mapped codes are recorded while ErrorMessages is still disabled
				// from the start of the method.
				default:
					ErrorMessages.setEnabled(true);
				}

				ErrorMessages.setErrorCode(code);
				// Every response that gets past the check copies the order id, valid date and
				// trade id into requestInfo and returns the signature, even when the code is an
				// error. For example, server code 5 records 502 and still returns the signature.
				requestInfo.setOrderId(queryResponse.getSignature());
				requestInfo.setValidDate(queryResponse.getValidDate());
				requestInfo.setTradeId(queryResponse.getTradeId());

				return queryResponse.getSignature();
			}
			else {
				// Codes 0 and 100 that fail the response check are refused with 121 and return
				// null.
				ErrorMessages.setErrorCode(121);

				return null;
			}
		}
		else {
			LogProxy.warn(TAG, "get getOrderId failed: " + queryResponse.getResult());

			return null;
		}
	}

	/**
	 * Follows the same attempt loop as postRequest but makes no mobile signature. The builder and
	 * the HTTP client come from the context field. After three failed attempts it prints the stack
	 * trace of a 115 exception and returns null without recording 115.
	 */
	public String postRequestRetry(Context context, CopyrightProvider requestBuilder, String url, XmlElementHandler responseParser, PayInfo requestInfo) {
		requestInfo.setErrorMessage(null);
		HttpClient httpClient = NetworkUtil.createHttpClient(this.context);
		if (httpClient == null) {
			ErrorMessages.setErrorCode(110);
			ErrorCodeException error = new ErrorCodeException(110);
			try {
				throw error;
			}
			catch (ErrorCodeException e) {
				e.printStackTrace();
			}
			return null;
		}

		HttpPost httpPost = new HttpPost(url);
		LogProxy.debug(TAG, "url=" + url);
		int i = 0;

		while (i < 3)
		{
			String requestString;
			try {
				requestString = requestBuilder.resolve(this.context, requestInfo, i + "");
				if (requestString == null) {
					LogProxy.warn(TAG, "failed to make query request.code=");
					return null;
				}
				LogProxy.debug(TAG, "request : code = " + requestString);
			}
			catch (Exception e)
			{
				LogProxy.infoWithException(TAG, "failed to make query request.exception.code=", e);
				return null;
			}

			StringEntity entity;
			try {
				entity = new StringEntity(requestString);
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}

			LogProxy.debug(TAG, "request : code = " + requestString);
			httpPost.setEntity(entity);
			try {
				long start = System.currentTimeMillis();
				HttpResponse httpResponse = httpClient.execute(httpPost);
				LogProxy.debug(TAG, "Req/Resp Time: " + (System.currentTimeMillis() - start));
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String body = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
					LogProxy.debug(TAG, body);
					if (!responseParser.parse2(body, requestInfo)) {
						ErrorMessages.setErrorCode(119);
						body = null;
					}
					return body;
				}
			}
			catch (Exception e) {
				LogProxy.infoWithException(TAG, "network failed", e);
			}

			i++;
		}

		LogProxy.warn(TAG, "http response network timeout");
		ErrorCodeException error = new ErrorCodeException(115);
		try {
			throw error;
		}
		catch (ErrorCodeException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String requestAuth(CopyrightProvider requestBuilder, XmlElementHandler responseParser, PayInfo requestInfo) {
		// Returns the raw reply body, or null under any of the failure cases of postRequest.
		return postRequest(this.context, requestBuilder, BillingConfig.getTrustedUrl(this.context), responseParser, requestInfo);
	}

	@Override
	public boolean checkAuth(CopyrightProvider requestBuilder, XmlElementHandler responseParser, PayInfo requestInfo) {
		// Returns true only when the reply passes the response check, the server code is 0, the
		// auth XML is present and verifyAuth returns 104. An empty or null reply returns false
		// without recording any code. Missing parser text counts as 0 here, unlike the 20 used by
		// getResultCode.
		boolean authorized = false;
		requestInfo.setErrorMessage(null);
		ErrorMessages.setEnabled(false);
		String response = postRequest(this.context, requestBuilder, BillingConfig.getTrustedUrl(this.context), responseParser, requestInfo);

		if ((response != null) && (response.length() > 0))
		{
			int code;

			if (responseParser.getText() == null)
				code = 0;
			else {
				code = Integer.valueOf(responseParser.getText()).intValue();
			}

			// codes 0, 2, 6 and 100 are only accepted when the response check passes
			if ((code != 0 && code != 2 && code != 6 && code != 100) || (CommUtil.checkResponseMd5(response, requestInfo.getPublicKey())))
			{
				LogProxy.debug(TAG, "checkAuth return code =" + code);
				if (code == 0) {
					String authXml = AuthFileHelper.extractAuthXml(response);
					// The extracted XML is stored in requestInfo before the empty check, so a
					// missing file leaves null in the auth content.
					requestInfo.setAuthContent(authXml);
					if ((authXml == null) || (authXml.length() == 0)) {
						ErrorMessages.setErrorCode(241);
						LogProxy.warn(TAG, "auth file is null,code=" + 241);
					} else {
						// The parser's tag name is passed where getOrderId passes the query
						// signature.
						int verifyCode = AuthFileHelper.verifyAuth(this.context, authXml, requestInfo.getToken(), responseParser.getTagName(), requestInfo);
						ErrorMessages.setErrorCode(verifyCode);
						if (verifyCode == 104) {
							authorized = true;
						}
					}
				}
				else {
					// Each known server code maps to a recorded error code; for example 2 becomes
					// 244 and 100 becomes 261. Codes 2, 6 and 100 reach this branch only after
					// passing the response check. Code 14 first clears the stored client state,
					// then records 254.
					if (code == 2)
						code = 244;
					else if (code == 1)
						code = 246;
					else if (code == 4)
						code = 269;
					else if (code == 3)
						code = 245;
					else if (code == 5)
						code = 247;
					else if (code == 6)
						code = 265;
					else if (code == 37)
						code = 266;
					else if (code == 11)
						code = 248;
					else if (code == 12)
						code = 249;
					else if (code == 13)
						code = 250;
					else if (code == 14) {
						try {
							if (BillingConfig.isMobile())
								CasClientA.clear(null);
							else
								CertClient.clear(null);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						code = 254;
					}
					else if (code == 15)
						code = 255;
					else if (code == 16)
						code = 256;
					else if (code == 17)
						code = 257;
					else if (code == 18)
						code = 259;
					else if (code == 19)
						code = 260;
					else if (code == 100)
						code = 261;
					else if (code == 101)
						code = 264;
					else if (code == 99)
						code = 268;
					else if (code == 39)
						code = 251;
					else if (code == 40)
						code = 252;
					else if (code == 41)
						code = 253;
					else if (code == 42)
						code = 281;
					else if (code == 43)
						code = 282;
					else if (code == 44)
						code = 283;
					else if (code == 201)
						code = 270;
					else if (code == 202)
						code = 274;
					else if (code == 204)
						code = 284;
					else if (code == 205)
						code = 285;
					else if (code == 401)
						code = 272;
					else if (code == 9019)
						code = 276;
					else if (code == 182)
						code = 275;
					else if (code == 2008)
						code = 271;
					else if (code == 2009)
						code = 277;
					else if (code == 20)
						code = 278;
					else if (code == 22)
						code = 279;
					else if (code == 25)
						code = 280;
					else if (code == 428)
						code = 286;
					else {
						// An unknown code is recorded unchanged, and only in this case is
						// ErrorMessages re-enabled.
						ErrorMessages.setEnabled(true);
						LogProxy.warn(TAG, "unknown error.code=" + code);
					}

					ErrorMessages.setErrorCode(code);
				}

			}
			else
			{
				// A reply whose code needs the response check and fails it records 121, and the
				// result stays false.
				ErrorMessages.setErrorCode(121);
			}
		}

		return authorized;
	}

	@Override
	public String queryOrder(CopyrightProvider requestBuilder, XmlElementHandler responseParser, PayInfo requestInfo) {
		// Uses getTrustUrl, the same endpoint as getOrderId, rather than the URL used by
		// requestAuth and checkAuth.
		return postRequest(this.context, requestBuilder, BillingConfig.getTrustUrl(this.context), responseParser, requestInfo);
	}

	@Override
	public String verifyAuth(CopyrightProvider requestBuilder, XmlElementHandler responseParser, PayInfo requestInfo)
	{
		// A successful post comes back as an empty string and a failed one as null, so callers can
		// tell only success from failure. Non-numeric parser text still throws
		// NumberFormatException from Integer.valueOf before the empty string is returned.
		String postString = postRequestRetry(this.context, requestBuilder, BillingConfig.getTrustedUrl(this.context), responseParser, requestInfo);

		if (postString != null)
		{
			int code;

			if (responseParser.getText() == null)
				code = 20;
			else {
				code = Integer.valueOf(responseParser.getText()).intValue();
			}
			postString = "";
		}

		return postString;
	}
}
