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

public class AuthService implements PayDataProvider {

    private static final String logTag = AuthService.class.getSimpleName();
    /**
     * Used by the instance methods for URL lookup; postRequestNoSign also uses it in place of its
     * own context argument.
     */
    private Context context;

    public AuthService(Context context) {
        this.context = context;
    }

    public static String postRequest(Context context, CopyrightProvider provider, String url, ResponseParser2 parser, PayInfo payInfo) throws CopyrightException {
        String response = null;
        // Clears any message left by an earlier call before this request fills it again.
        payInfo.setResultMessage(null);
        HttpClient httpClient = NetUtils.createHttpClient(context);
        if (httpClient == null) {
            // The same code is recorded in ErrorMessages and thrown, so callers see it either way.
            ErrorMessages.setErrorCode(110);
            throw new CopyrightException(110);
        }
        // One HttpPost serves all attempts; only its entity is replaced on each pass.
        HttpPost httpPost = new HttpPost(url);
        LogProxy2.logInfo(logTag, "url=" + url);
        for (int i = 0; i < 3; i++) {
            // On the mobile configuration a fresh sid signature is made on every attempt and set
            // on the provider before resolve builds the body, so this step has to come first.
            if (BillingConfig.isMobile()) {
                try {
                    if (PurchaseInternal2.isCasdkInited(context) == false) {
                        // With the CA SDK not initialized the provider gets a null SignView
                        // instead of failing.
                        provider.setSignView(null);
                    } else {
                        SignView signView = CasClientA.makeSidSignature("399900003000", null);

                        // A nonzero signature result clears the client state and ends the call
                        // with code 118 and no retry.
                        if (signView.getResult_1() != 0) {
                            CasClientA.clear(null);
                            LogProxy2.logWarn(logTag, "mobile failed to make sidSignature.code=" + signView.getResult_1());
                            ErrorMessages.setErrorCode(118);
                            return null;
                        } else {
                            provider.setSignView(signView);
                        }
                    }

                } catch (Exception e) {
                    LogProxy2.logWarn(logTag, "mobile failed to make sidSignature.code=118");
                    ErrorMessages.setErrorCode(118);
                    return null;
                }
            }

            StringEntity query = null;
            String queryString = null;
            try {
                // The attempt index is passed as text, for example i = 1 gives "1".
                queryString = provider.resolve(context, payInfo, i + "");
                if (queryString == null) {
                    LogProxy2.logWarn(logTag, "failed to make query request.code=");
                    return null;
                }
                LogProxy2.logInfo(logTag, "request : code = " + queryString);
            } catch (Exception e) {
                LogProxy2.logError(logTag, "failed to make query request.exception.code=", e);
                return null;
            }

            // java.io.UnsupportedEncodingException
            try {
                // Uses the library's default charset; an encoding failure returns null without a
                // retry.
                query = new StringEntity(queryString);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }

            LogProxy2.logInfo(logTag, "request : code = " + queryString);
            httpPost.setEntity(query);

            try {
                long start = System.currentTimeMillis();
                // A network exception is only logged in the catch below, so the loop moves on to
                // the next attempt.
                HttpResponse httpResp = httpClient.execute(httpPost);
                long end = System.currentTimeMillis();
                LogProxy2.logInfo(logTag, "Req/Resp Time: " + (end - start));

                // Only status 200 is handled; any other status uses up an attempt and the loop
                // tries again.
                if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    response = EntityUtils.toString(httpResp.getEntity(), "utf-8");
                    LogProxy2.logInfo(logTag, response);
                    // parse3 fills the parser and payInfo. A false result turns the response into
                    // null with code 119, and it is still returned at once instead of retried.
                    boolean parse = parser.parse3(response, payInfo);
                    if (parse == false) {
                        response = null;
                        ErrorMessages.setErrorCode(119);
                    }
                    return response;
                }
            } catch (Exception e) {
                LogProxy2.logError(logTag, "network failed", e);
            }
        }

        LogProxy2.logWarn(logTag, "http response network timeout");
        // Reached only after all three attempts ended in a non-200 status or an exception.
        throw new CopyrightException(115);
    }

    public static boolean postAndVerify(Context context, String requestBody, String server, ResponseParser2 parser, PayInfo payInfo) throws CopyrightException {
        payInfo.setResultMessage(null);
        HttpClient httpClient = NetUtils.createHttpClient(context);
        if (httpClient == null) {
            ErrorMessages.setErrorCode(115);
            throw new CopyrightException(115);
        }
        HttpPost httpPost = new HttpPost(server);

        // java.io.UnsupportedEncodingException
        StringEntity query = null;
        try {
            // Built once outside the loop because the body is the same on every attempt.
            query = new StringEntity(requestBody);
        } catch (UnsupportedEncodingException e) {
            ErrorMessages.setErrorCode(300);
            e.printStackTrace();
            throw new CopyrightException(300);
        }
        httpPost.setEntity(query);

        LogProxy2.logInfo(logTag, requestBody);

        // Only a non-200 status leads to another attempt; any exception ends the loop at once.
        for (int i = 0; i < 3; i++) {
            try {
                long start = System.currentTimeMillis();
                HttpResponse httpResp = httpClient.execute(httpPost);
                long end = System.currentTimeMillis();
                LogProxy2.logInfo(logTag, "Req/Resp Time: " + (end - start));

                if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String response = EntityUtils.toString(httpResp.getEntity(), "utf-8");
                    LogProxy2.logInfo(logTag, response);

                    boolean parse = parser.parse3(response, payInfo);
                    if (parse == false) {
                        ErrorMessages.setErrorCode(232);
                        throw new CopyrightException(232);
                    }
                    // Resets the shared error code to 0 on success.
                    ErrorMessages.setErrorCode(0);
                    return true;
                }
            } catch (CopyrightException e) {
                throw e;
            } catch (Exception e) {
                ErrorMessages.setErrorCode(115);
                throw new CopyrightException(115);
            }
        }

        ErrorMessages.setErrorCode(115);
        LogProxy2.logWarn(logTag, "http response network timeout");
        throw new CopyrightException(115);
    }

    /**
     * Posts to the trusted URL and maps the parser's result to a status. 0 becomes 105, and 1 and
     * 2 pass through. 5, 11, 12, 13, 17, 18, 19 and 9019 map to 701 to 708, 428 maps to 286, and
     * anything else becomes 709. 709 is also returned when no response came back. Only the
     * remapped failure codes and 709 are written to ErrorMessages.
     */
    @Override
    public int getStatus(CopyrightProvider provider, ResponseParser2 parser, PayInfo payInfo) throws CopyrightException {
        String url = BillingConfig.getTrustedUrl(context);
        String response = postRequest(context, provider, url, parser, payInfo);

        if (response != null) {
            int code;
            if (null == parser.getResult()) {
                // A missing result becomes 20, which matches no branch below and so ends as 709.
                code = 20;
            } else {
                // A non-numeric result makes Integer.valueOf throw NumberFormatException out of
                // this method.
                code = Integer.valueOf(parser.getResult());
            }

            if (code == 0) {
                code = 105;
            } else if (code == 1) {
                code = 1;
            } else if (code == 2) {
                code = 2;
            } else {
                // For example, a server result of "13" takes this branch, becomes 704 and is also
                // recorded in ErrorMessages.
                if (code == 5) {
                    code = 701;
                } else if (code == 11) {
                    code = 702;
                } else if (code == 12) {
                    code = 703;
                } else if (code == 13) {
                    code = 704;
                } else if (code == 17) {
                    code = 705;
                } else if (code == 18) {
                    code = 706;
                } else if (code == 19) {
                    code = 707;
                } else if (code == 9019) {
                    code = 708;
                } else if (code == 428) {
                    code = 286;
                } else {
                    code = 709;
                }
                ErrorMessages.setErrorCode(code);
            }
            return code;
        } else {
            ErrorMessages.setErrorCode(709);
        }
        return 709;
    }

    /**
     * 根据版权信息重新构造发送到服务器的内容 并做请求
     *
     * @return 当返回为空时认为验证失败
     */
    @Override
    public String buildLinkData(Context context, PayInfo payInfo) throws CopyrightException {
        String resXML = null;
        payInfo.setResultMessage(null);
        // get request data
        CopyrightRequestBuilder tmpDoc = new CopyrightRequestBuilder();
        ServerResponseParser serviceParser = new ServerResponseParser();
        if (postAndVerify(context, tmpDoc.resolve(context, payInfo, null), BillingConfig.getCopyrightUrl(), serviceParser, payInfo)) {
            // 请求成功则认为已取得版权信息。但需要进一步确认业务处理结果
            if (serviceParser.result != null && Integer.valueOf(serviceParser.result).intValue() == 1) {
                resXML = serviceParser.declaration;
            } else {
                LogProxy2.logWarn(logTag, "get copyright failed: " + serviceParser.errorMessage);

            }
        }

        return resXML;
    }


    /**
     * 根据版权信息重新构造发送到支付服务器的的内容 并做请求
     * 获得post请求后服务器果返回相应的串（包含order_id）和sign
     *
     * @return 当返回为空时认为验证失败
     */
    @Override
    public String getRequestData(ResponseParser2 parser, PayInfo payInfo) throws CopyrightException {
        String response = null;
        // 将sign与授权信息传到业务服务器端校验
        payInfo.setResultMessage(null);
        // Turned off here and turned back on only in the default branch below. The early null
        // returns and the listed cases leave it off.
        ErrorMessages.setEnabled(false);
        QueryRequestBuilder2 queryRequest = new QueryRequestBuilder2();
        // Callers must pass a QueryResponseParser, or this cast throws ClassCastException.
        QueryResponseParser responseParser = (QueryResponseParser) parser;
        // Uses getTrustUrl, not the getTrustedUrl used by getStatus, getResponse, isValid and
        // getPayData.
        String url = BillingConfig.getTrustUrl(context);
        response = postRequest(context, queryRequest, url, responseParser, payInfo);
        if (response != null) {
            LogProxy2.logInfo(logTag, "queryOrderId retcode=" + responseParser.getResult());
            // A missing result is treated as 0, which sends it through the MD5 check and the
            // auth-file branch.
            int code = responseParser.getResult() == null ? 0 : Integer.valueOf(responseParser.getResult());
            boolean ret = true;
            // Results 0 and 100 must pass an MD5 check against payInfo's verify key. A failure is
            // recorded as 121 and returns null before anything is copied into payInfo.
            if ((code == 0 || code == 100)) {
                ret = CommUtil.checkResponseMd5(response, payInfo.getVerifyKey());
                if (!ret) {
                    // the check of the response has failed.
                    code = 121;
                    ErrorMessages.setErrorCode(code);
                    return null;
                }
            }
            switch (code) {
                case 0: {
                    // An empty or missing auth XML in the response becomes 241.
                    String authInfo = AuthFileHelper.extractAuthXml(response);
                    if (null != authInfo && authInfo.length() != 0) {
                        // When BillingConfig says to skip sid auth, verification is bypassed and
                        // 101 is used directly.
                        if (BillingConfig.skipSidAuth()) {
                            code = 101;
                        } else {
                            code = AuthFileHelper.verifyAuth(context, authInfo, payInfo.getAuthKey(), responseParser.getSignature(), payInfo);
                            ErrorMessages.setErrorCode(code);
                            // A verifyAuth result of 104 is reported as 101. ErrorMessages first
                            // holds 104 here and is overwritten with 101 after the switch.
                            if (code == 104) {
                                code = 101;
                            }
                        }

                    } else {
                        code = 241;
                        ErrorMessages.setErrorCode(code);
                        LogProxy2.logWarn(logTag, "auth file is null,code=" + code);
                    }
                    break;
                }
                // Server codes 1 to 19 map into the 500 range. For example, 13 gives 505 and 18
                // gives 511, not 510.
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
                // Code 14 clears the mobile or certificate client, marks the request as pending
                // and reports 506. An exception from the clear is only printed.
                case 14: {
                    try {
                        if (BillingConfig.isMobile()) {
                            // do clear operation.
                            CasClientA.clear(null);
                        } else {
                            CertClient.clear(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PurchaseInternal2.setRequestPending();
                    code = 506;
                    break;
                }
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
                // Any code not listed keeps the server's value. For example, 100 that passed the
                // MD5 check is reported as 100.
                default:
                    ErrorMessages.setEnabled(true);
                    break;
            }
            // The signature, validity date and trade id are copied into payInfo whatever the final
            // code is.
            ErrorMessages.setErrorCode(code);
            payInfo.setSignature(responseParser.getSignature());
            payInfo.setValidDate(responseParser.getValidDate());
            payInfo.setTradeId(responseParser.getTradeId());
        } else {
            // The parser result is logged as well, since it may hold what the server returned
            // before the parse failed.
            LogProxy2.logWarn(logTag, "get getOrderId failed: " + responseParser.getResult());
            return null;
        }
        // Returns the parsed signature even for failure codes, so a non-null result alone does not
        // mean success. Null comes only from a missing response, a failed MD5 check or a response
        // without a signature.
        return responseParser.getSignature();
    }

    /**
     * Runs the same three-attempt loop as postRequest without the sid signature step. It uses
     * this.context rather than the context argument for both the HTTP client and the request body.
     */
    public String postRequestNoSign(Context context, CopyrightProvider provider, String url, ResponseParser2 parser, PayInfo payInfo) throws CopyrightException {
        String response = null;
        payInfo.setResultMessage(null);
        HttpClient httpClient = NetUtils.createHttpClient(this.context);
        if (httpClient == null) {
            ErrorMessages.setErrorCode(110);
            throw new CopyrightException(110);
        }
        HttpPost httpPost = new HttpPost(url);
        LogProxy2.logInfo(logTag, "url=" + url);
        // As in postRequest, a null body, an encoding failure or a failed parse returns at once,
        // and only a non-200 status or an exception moves on to the next attempt.
        for (int i = 0; i < 3; i++) {
            StringEntity query = null;
            String queryString = null;
            try {
                queryString = provider.resolve(this.context, payInfo, i + "");
                if (queryString == null) {
                    LogProxy2.logWarn(logTag, "failed to make query request.code=");
                    return null;
                }
                LogProxy2.logInfo(logTag, "request : code = " + queryString);
            } catch (Exception e) {
                LogProxy2.logError(logTag, "failed to make query request.exception.code=", e);
                return null;
            }

            // java.io.UnsupportedEncodingException
            try {
                query = new StringEntity(queryString);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }

            LogProxy2.logInfo(logTag, "request : code = " + queryString);
            httpPost.setEntity(query);

            try {
                long start = System.currentTimeMillis();
                HttpResponse httpResp = httpClient.execute(httpPost);
                long end = System.currentTimeMillis();
                LogProxy2.logInfo(logTag, "Req/Resp Time: " + (end - start));

                if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    response = EntityUtils.toString(httpResp.getEntity(), "utf-8");
                    LogProxy2.logInfo(logTag, response);
                    boolean parse = parser.parse3(response, payInfo);
                    if (parse == false) {
                        response = null;
                        ErrorMessages.setErrorCode(119);
                    }
                    return response;
                }
            } catch (Exception e) {
                LogProxy2.logError(logTag, "network failed", e);
            }
        }

        LogProxy2.logWarn(logTag, "http response network timeout");
        throw new CopyrightException(115);
    }

    /**
     * Returns postRequest's raw response from the trusted URL with no mapping of result codes.
     */
    @Override
    public String getResponse(CopyrightProvider provider, ResponseParser2 parser, PayInfo payInfo) throws CopyrightException {
        String url = BillingConfig.getTrustedUrl(context);
        return postRequest(context, provider, url, parser, payInfo);
    }

    /**
     * 用web的方式进行授权
     */
    @Override
    public boolean isValid(CopyrightProvider provider, ResponseParser2 parser, PayInfo payInfo) throws CopyrightException {
        // Stays false unless the auth file verifies with code 104.
        boolean ret = false;
        payInfo.setResultMessage(null);
        // Turned off here; only an unrecognized server code turns it back on.
        ErrorMessages.setEnabled(false);
        String url = BillingConfig.getTrustedUrl(context);

        String response = postRequest(context, provider, url, parser, payInfo);
        // A null or empty response returns false without mapping any code here.
        if (response != null && response.length() > 0) {

            // A missing result counts as 0, so it is MD5-checked and treated as a success reply.
            int code = parser.getResult() == null ? 0 : Integer.valueOf(parser.getResult());
            // Results 0, 2, 6 and 100 must pass the MD5 check against payInfo's verify key; a
            // failure is recorded as 121 and returns false.
            if (code == 0 || code == 2 || code == 6 || code == 100) {
                boolean checkSign = CommUtil.checkResponseMd5(response, payInfo.getVerifyKey());
                if (!checkSign) {
                    // the check of the response has failed.
                    code = 121;
                    ErrorMessages.setErrorCode(code);
                    return false;
                }
            }
            LogProxy2.logInfo(logTag, "checkAuth return code =" + code);
            if (code == 0) {
                // get userAuth and put it to the pay info.
                String authInfo = AuthFileHelper.extractAuthXml(response);
                // Stored in payInfo before the emptiness check, so payInfo may receive a null or
                // empty value.
                payInfo.setUserAuth(authInfo);
                if (null != authInfo && authInfo.length() != 0) {
                    // Any verifyAuth result other than 104 is left in ErrorMessages, and the
                    // method returns false.
                    code = AuthFileHelper.verifyAuth(context, authInfo, payInfo.getAuthKey(), parser.getSignature(), payInfo);
                    ErrorMessages.setErrorCode(code);
                    if (code == 104) {
                        ret = true;
                    }
                } else {
                    code = 241;
                    ErrorMessages.setErrorCode(code);
                    LogProxy2.logWarn(logTag, "auth file is null,code=" + code);
                }
            } else {
                // Each known server code maps to one SDK code; for example, 2 becomes 244 once it
                // has passed the MD5 check, and 428 becomes 286, as in getStatus.
                if (code == 2) {
                    code = 244;
                } else if (code == 1) {
                    code = 246;
                } else if (code == 4) {
                    code = 269;
                } else if (code == 3) {
                    code = 245;
                } else if (code == 5) {
                    code = 247;
                } else if (code == 6) {
                    code = 265;
                } else if (code == 37) {
                    code = 266;
                } else if (code == 11) {
                    code = 248;
                } else if (code == 12) {
                    code = 249;
                } else if (code == 13) {
                    code = 250;
                } else if (code == 14) {
                    // Code 14 clears the mobile or certificate client, marks the request as
                    // pending and reports 254. An exception from the clear is only printed.
                    try {
                        if (BillingConfig.isMobile()) {
                            // do clear operation.
                            CasClientA.clear(null);
                        } else {
                            CertClient.clear(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PurchaseInternal2.setRequestPending();
                    code = 254;
                } else if (code == 15) {
                    code = 255;
                } else if (code == 16) {
                    code = 256;
                } else if (code == 17) {
                    code = 257;
                } else if (code == 18) {
                    code = 259;
                } else if (code == 19) {
                    code = 260;
                } else if (code == 100) {
                    code = 261;
                } else if (code == 101) {
                    code = 264;
                } else if (code == 99) {
                    code = 268;
                } else if (code == 39) {
                    code = 251;
                } else if (code == 40) {
                    code = 252;
                } else if (code == 41) {
                    code = 253;
                } else if (code == 42) {
                    code = 281;
                } else if (code == 43) {
                    code = 282;
                } else if (code == 44) {
                    code = 283;
                } else if (code == 201) {
                    code = 270;
                } else if (code == 202) {
                    code = 274;
                } else if (code == 204) {
                    code = 284;
                } else if (code == 205) {
                    code = 285;
                } else if (code == 401) {
                    code = 272;
                } else if (code == 9019) {
                    code = 276;
                } else if (code == 182) {
                    code = 275;
                } else if (code == 2008) {
                    code = 271;
                } else if (code == 2009) {
                    code = 277;
                } else if (code == 20) {
                    code = 278;
                } else if (code == 22) {
                    code = 279;
                } else if (code == 25) {
                    code = 280;
                } else if (code == 428) {
                    code = 286;
                } else {
                    // An unknown code keeps the server's value, is logged, and ErrorMessages is
                    // turned back on before it is recorded.
                    ErrorMessages.setEnabled(true);
                    LogProxy2.logWarn(logTag, "unknown error.code=" + code);
                }
                ErrorMessages.setErrorCode(code);
            }
        }
        return ret;
    }


    /**
     * 生成验签串
     */
    @Override
    public String getSignData(CopyrightProvider provider, ResponseParser2 parser, PayInfo payInfo) throws CopyrightException {
        // Uses getTrustUrl, as getRequestData does, and returns the raw response with no code
        // mapping.
        String url = BillingConfig.getTrustUrl(context);
        return postRequest(context, provider, url, parser, payInfo);
    }


    /**
     * 用于动态计费查询计费点。
     */
    @Override
    public String getPayData(CopyrightProvider provider, ResponseParser2 parser, PayInfo payInfo) throws CopyrightException {
        // Uses the unsigned post. Callers get an empty string when a response came back and null
        // otherwise, so the parsed content reaches them only through what parse3 stored in the
        // parser and payInfo.
        String url = BillingConfig.getTrustedUrl(context);
        String response = postRequestNoSign(context, provider, url, parser, payInfo);
        if (response != null) {
            int code = parser.getResult() == null ? 20 : Integer.valueOf(parser.getResult());
            return "";
        }
        return null;
    }
}
