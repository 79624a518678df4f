/*
 * Checks an authorization license and reports the outcome as an integer code. verifyAuth
 * base64-decodes the license and decrypts it with a key built from the app id and the IMSI held by
 * BillingConfig. It wraps the plaintext in MM_User_Authorization tags and parses it into an
 * AuthInfo. It then checks the pay code, app id and IMSI, the signature section against the given
 * certificate, and the validity window. After parsing is attempted, every rejection except a null
 * parse result deletes the matching stored row through LocalAuthChecker, so that license is not
 * offered from the database again.
 */
package com.lanbetro;

import android.content.Context;

import com.jjxx.security.JSecurity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AuthFileHelper {

    private static final String TAG = AuthFileHelper.class.getSimpleName();

    /**
     * Returns 104 when every check passes, 241 when the input is not valid base64 or the XML
     * parser throws, and 242 when parsing yields null or a field, signature or time check fails.
     * For example, a license whose appId matches but whose imsi differs from
     * BillingConfig.getImsi() fails the field check, has its row deleted and returns 242. A
     * passing license is written back only when saveFile is set and BillingConfig reports it is
     * loaded.
     */
    public static int verifyAuth(Context context, String auth, String cert, String orderId, PayInfo payInfo) {

        boolean saveFile = false;
        LocalAuthChecker authChecker = new LocalAuthChecker(context);
        String imsi = BillingConfig.getImsi();
        // The key joins app id and current IMSI with "&", e.g. app id 300 and IMSI 123 give
        // "300&123", so decryption depends on both values.
        String keyString = payInfo.getAppId() + "&" + imsi;
        String nowAuth = auth;
        byte[] bytes;
        try {
            bytes = SdkUtils.base64Decode(auth);
        } catch (Exception e) {
            LogProxy.warn(TAG, "base64 decrypt license file failure");
            return 241;
        }
        bytes = JSecurity.decrypt(bytes, new String(keyString));
        // When decryption returns null, the undecrypted input string is handed to the parser
        // instead of the decrypted bytes.
        if (bytes == null) {
            LogProxy.warn(TAG, "Base64 decrypt license file failure,auth file is null,code=241");
            nowAuth = auth;
        } else {
            // The decrypted payload holds only the body of the root element; wrapping it restores
            // the root that extractAuthXml strips off.
            nowAuth = "<MM_User_Authorization>" + new String(bytes) + "</MM_User_Authorization>";
            LogProxy.debug(TAG, "after ndk decode: " + nowAuth);

        }


        AuthInfo authInfo;
        try {
            LogProxy.debug(TAG, nowAuth);
            authInfo = AuthXmlParser.parseAuthorizationBytes(nowAuth.getBytes(), "utf-8");
            if (authInfo == null) {
                return 242;
            }
        } catch (Exception e) {
            LogProxy.errorWithException(TAG, "parsed auth xml file failed!", e);
            // A parse failure clears the pay info's content and removes the stored row for this
            // app id, pay code and IMSI before returning 241.
            payInfo.setAuthContent(null);
            authChecker.deleteAuth(payInfo.getAppId(), payInfo.getPayCode(), BillingConfig.getImsi());
            return 241;
        }

        // The pay code and app id from payInfo must be non-null here, because equals is called on
        // them rather than on the parsed values.
        boolean verifyFlag = payInfo.getPayCode().equals(authInfo.payCode) &&
                payInfo.getAppId().equals(authInfo.appId)
                && BillingConfig.getImsi().equals(authInfo.imsi);
        if (!verifyFlag) {
            authChecker.deleteAuth(payInfo.getAppId(), payInfo.getPayCode(), BillingConfig.getImsi());
            LogProxy.warn(TAG, "Auth validate failed! paycode or appid or imsi error,code=242");
            return 242;
        } else {
            // The signature is checked only after the identity fields match, so a mismatched
            // license never reaches certificate verification.
            if (!verifySignature(nowAuth, cert)) {
                authChecker.deleteAuth(payInfo.getAppId(), payInfo.getPayCode(), BillingConfig.getImsi());
                LogProxy.warn(TAG, "Auth validate failed! verify auth failed,code=242");
                return 242;
            } else {
                long notBefore = authInfo.notBefore;
                long ctime = Calendar.getInstance().getTimeInMillis();
                logTimer(notBefore);
                logTimer(ctime);
                // Both bounds are inclusive: a current time exactly equal to notBefore or notAfter
                // still passes.
                if (ctime < notBefore || ctime > authInfo.notAfter) {
                    authChecker.deleteAuth(payInfo.getAppId(), payInfo.getPayCode(), BillingConfig.getImsi());
                    LogProxy.warn(TAG, "Auth validate failed! auth is not within its validity period,code=242");
                    return 242;
                }
                if (authInfo.notBefore - authInfo.notAfter > 10 * 1000) {
                    saveFile = true;
                }
                logTimer(authInfo.notBefore);
                logTimer(authInfo.notAfter);
                if (BillingConfig.isLoaded() && saveFile) {
                    authChecker.saveAuth(payInfo.getAppId(), payInfo.getPayCode(), nowAuth, authInfo.getNotBefore(),
                            authInfo.getNotAfter(), orderId, BillingConfig.getImsi());
                }

                return 104;
            }
        }
    }

    /**
     * Returns the text between the first opening and the first closing MM_User_Authorization tag.
     * If the closing tag is absent, indexOf gives -1 and substring throws.
     */
    public static String extractAuthXml(String exampleAuthXmlFile) {
        int l = exampleAuthXmlFile.indexOf("<MM_User_Authorization>") + "<MM_User_Authorization>".length();
        int h = exampleAuthXmlFile.indexOf("</MM_User_Authorization>");
        String str = exampleAuthXmlFile.substring(l, h);
        LogProxy.debug(TAG, "before ndk decode: " + str);
        return str;
    }

    /**
     * Formats the millisecond time with the default SimpleDateFormat pattern and logs it at debug
     * level; it does not affect any result.
     */
    public static void logTimer(long ctime) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(ctime);
        SimpleDateFormat format = new SimpleDateFormat();
        LogProxy.debug(TAG, "timer: " + format.format(calendar.getTime()));

    }

    /**
     * The signed data is the whole Signature_content element, tags included, and the signature is
     * the text inside SignatureValue. Returns true only when SignatureVerifier returns 0; a
     * missing start tag or an exception from the verifier gives false.
     */
    private static boolean verifySignature(String authstr, String cert) {
        boolean flag = false;
        LogProxy.debug(TAG, "verificationAuthSign certificate is: " + cert);
        int startIndex = authstr.indexOf("<Signature_content>");
        int endIndex = authstr.indexOf("</Signature_content>") + "</Signature_content>".length();
        if (-1 < startIndex) {
            String signContent = authstr.substring(startIndex, endIndex);
            LogProxy.debug(TAG, "verificationAuthSign signContent is: " + signContent);
            int signTagIndex = authstr.indexOf("<SignatureValue>");
            if (-1 < signTagIndex) {
                int signValueIndex = signTagIndex + "<SignatureValue>".length();
                String signValue = authstr.substring(signValueIndex, authstr.indexOf("</SignatureValue>"));
                LogProxy.debug(TAG, "verificationAuthSign signValue is: " + signValue);
                int result = -1;
                try {
                    result = SignatureVerifier.verify(259, cert.getBytes(), signContent.getBytes(), signValue.getBytes());
                } catch (Exception e) {
                    LogProxy.warn(TAG, "base64 decrypt license file failure");
                    return flag;
                }
                LogProxy.debug(TAG, "verificationAuthSign verifyWithCert result is: " + result);
                if (result == 0) {
                    flag = true;
                }
            }
        }
        return flag;
    }

}
