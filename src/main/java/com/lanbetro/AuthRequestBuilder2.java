/*
 * Builds the XML body of an authentication request for a purchase. resolve writes a fixed sequence
 * of elements under a Trusted4AuthReq root, drawing values from the PayInfo argument, from static
 * BillingConfig getters and from two instance fields that setNextCycle and setSubsNumb set
 * beforehand. The Signature element comes from buildSignature, which MD5-hashes five PayInfo
 * fields, hex-encodes the digest in upper case and Base64-encodes that text. Building PubKey calls
 * RSAUtils.initKeyPair before reading RSAUtils.getPublicKeyString. On any exception resolve logs,
 * sets errorCode to 117 and returns null instead of the XML.
 */
package com.lanbetro;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.jjxx.security.JSecurity;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * 创建认证请求的xml
 *
 */
public class AuthRequestBuilder2 extends CopyrightProvider {
    /**
     * Set to 117 when resolve fails. Nothing in this class resets it, so a later successful call
     * leaves the old value in place.
     */
    int errorCode;
    private final String TAG = AuthRequestBuilder2.class.getSimpleName();

    /**
     * 是否是次月生效的标识
     */
    private String isNextCycle = "0";
    /**
     * Written as the SubsNumb element. It defaults to "1", and setSubsNumb stores whatever string
     * it receives.
     */
    private String subsNumb = "1";

    /**
     * 创建签名串
     */
    private String buildSignature(PayInfo info) {
        // The signed text is appId&programId&appKey&timestamp&channelId in exactly that order,
        // e.g. A&P&K&T&C; changing the order or the separator changes every signature.
        StringBuilder body = new StringBuilder(info.getAppId());
        body.append("&").append(info.getProgramId()).append("&").append(info.getAppKey()).append("&")
                .append(info.getTimestamp()).append("&").append(info.getChannelId());
        // When md5Bytes yields null, the method logs a warning and returns null, which resolve
        // then writes as the Signature text.
        byte[] checkSum = SdkUtils.md5Bytes(body.toString());
        if (checkSum != null) {
            StringBuffer md5 = new StringBuffer("");
            int digital;
            for (int i = 0; i < checkSum.length; i++) {
                digital = checkSum[i];
                // Java bytes are signed, so a byte of -1 is lifted to 255 here and prints as ff
                // rather than as a negative number.
                if (digital < 0) {
                    digital += 256;
                }
                // Pads single-digit values so each byte gives two hex characters (10 becomes 0a),
                // keeping a 16-byte MD5 digest at 32 characters.
                if (digital < 16) {
                    md5.append("0");
                }
                md5.append(Integer.toHexString(digital));
            }
            // The upper-cased hex text, not the raw digest, is what gets Base64-encoded, so the
            // result encodes 32 ASCII characters.
            checkSum = md5.toString().toUpperCase().getBytes();
            String md5Str = JSecurity.base64encode(checkSum);
            return md5Str;
        } else {
            LogProxy2.logWarn(TAG, "create signature failed.");
        }
        return null;
    }

    /**
     * The serializer writes elements in the order of these calls, and every startTag needs its
     * matching endTag before endDocument. Returns the finished XML string, or null if any step
     * throws.
     */
    @Override
    public String resolve(Context context, PayInfo info, String responseString) {

        XmlSerializer xmlBuilder = Xml.newSerializer();
        StringWriter xmlWriter = new StringWriter();
        try {
            xmlBuilder.setOutput(xmlWriter);
            // Writes a UTF-8 declaration marked standalone.
            xmlBuilder.startDocument("UTF-8", true);
            xmlBuilder.startTag("", "Trusted4AuthReq");
            xmlBuilder.startTag("", "MsgType");
            xmlBuilder.text("Trusted4AuthReq");
            xmlBuilder.endTag("", "MsgType");
            xmlBuilder.startTag("", "Version");
            xmlBuilder.text(info.getVersion());
            xmlBuilder.endTag("", "Version");

            // A null or empty mini version falls back to the literal 1.0.0, so the element is
            // always present.
            if (!TextUtils.isEmpty(info.getMiniVersion())) {
                xmlBuilder.startTag("", "MiniVersion");
                xmlBuilder.text(info.getMiniVersion());
                xmlBuilder.endTag("", "MiniVersion");
            } else {
                xmlBuilder.startTag("", "MiniVersion");
                xmlBuilder.text("1.0.0");
                xmlBuilder.endTag("", "MiniVersion");
            }

            xmlBuilder.startTag("", "SessionID");
            xmlBuilder.text("0");
            xmlBuilder.endTag("", "SessionID");
            xmlBuilder.startTag("", "PayCode");
            xmlBuilder.text(info.getPayCode());
            xmlBuilder.endTag("", "PayCode");
            xmlBuilder.startTag("", "AppID");
            xmlBuilder.text(info.getAppId());
            xmlBuilder.endTag("", "AppID");
            xmlBuilder.startTag("", "ProgramId");
            xmlBuilder.text(info.getProgramId());
            xmlBuilder.endTag("", "ProgramId");
            xmlBuilder.startTag("", "Timestamp");
            xmlBuilder.text(info.getTimestamp());
            xmlBuilder.endTag("", "Timestamp");
            xmlBuilder.startTag("", "ChannelID");
            xmlBuilder.text(info.getChannelId());
            xmlBuilder.endTag("", "ChannelID");
            // The signature is computed from the same appId, programId, timestamp and channelId
            // written just above, plus the app key.
            xmlBuilder.startTag("", "Signature");
            // 签名
            xmlBuilder.text(buildSignature(info));
            xmlBuilder.endTag("", "Signature");
            xmlBuilder.startTag("", "osid");
            xmlBuilder.text("1");
            xmlBuilder.endTag("", "osid");
            xmlBuilder.startTag("", "IsNextCycle");
            xmlBuilder.text(isNextCycle);
            xmlBuilder.endTag("", "IsNextCycle");
            xmlBuilder.startTag("", "SubsNumb");
            xmlBuilder.text(subsNumb);
            xmlBuilder.endTag("", "SubsNumb");
            xmlBuilder.startTag("", "TradeID");
            xmlBuilder.text(info.getTradeId());
            xmlBuilder.endTag("", "TradeID");
            xmlBuilder.startTag("", "StaticMark");
            // The static mark is logged before it is written.
            String staticMark = info.getStaticMark();
            LogProxy2.logInfo(TAG, "Static Mark->" + staticMark);
            xmlBuilder.text(staticMark);
            xmlBuilder.endTag("", "StaticMark");
            xmlBuilder.startTag("", "UserType");
            xmlBuilder.text(BillingConfig.getPayType());
            xmlBuilder.endTag("", "UserType");
            xmlBuilder.startTag("", "MccMnc");
            xmlBuilder.text(BillingConfig.getImsiPrefix());
            xmlBuilder.endTag("", "MccMnc");
            xmlBuilder.startTag("", "UAInfo");
            xmlBuilder.text(BillingConfig.getDeviceModel());
            xmlBuilder.endTag("", "UAInfo");
            xmlBuilder.startTag("", "OSInfo");
            xmlBuilder.text(BillingConfig.getOsVersion());
            xmlBuilder.endTag("", "OSInfo");
            xmlBuilder.startTag("", "BracketID");
            xmlBuilder.text("");
            xmlBuilder.endTag("", "BracketID");
            xmlBuilder.startTag("", "NetInfo");
            xmlBuilder.text(BillingConfig.getNetworkType(context));
            xmlBuilder.endTag("", "NetInfo");
            xmlBuilder.startTag("", "programHash");
            xmlBuilder.text("");
            xmlBuilder.endTag("", "programHash");

            // IMSI and IMEI come from BillingConfig, not from PayInfo.
            xmlBuilder.startTag("", "imsi");
            xmlBuilder.text(BillingConfig.getImsi());
            xmlBuilder.endTag("", "imsi");
            xmlBuilder.startTag("", "imei");
            xmlBuilder.text(BillingConfig.getImei());
            xmlBuilder.endTag("", "imei");

            // On the mobile path with sid signing enabled, the user signature from getSignView is
            // sent, or empty text when there is no sign view. Otherwise a device token built by
            // TokenEncryptor from the trade id and app key is sent.
            if (BillingConfig.isMobile() && !BillingConfig.isSidSignDisabled()) {
                xmlBuilder.startTag("", "sidSignature");
                xmlBuilder.text(this.getSignView() == null ? "" : this.getSignView().getUserSignature());
                xmlBuilder.endTag("", "sidSignature");
            } else {
                xmlBuilder.startTag("", "sidSignature");
                String encode = TokenEncryptor.encodeDeviceToken(context, info.getTradeId(), info.getAppKey());
                xmlBuilder.text(encode);
                xmlBuilder.endTag("", "sidSignature");
            }

            // A fixed service id, written and also logged.
            xmlBuilder.startTag("", "IAPServiceID");
            xmlBuilder.text("399900003000");
            SdkHelper.logMessage(TAG, "IAPServiceID:399900003000");
            xmlBuilder.endTag("", "IAPServiceID");
            // APPURL and REFERERURL are written only when both are non-empty, and APPTYPE is then
            // 1. If either one is missing, only APPTYPE 0 is sent.
            if (TextUtils.isEmpty(info.getAppUrl()) || TextUtils.isEmpty(info.getReferrerUrl())) {

                xmlBuilder.startTag("", "APPTYPE");
                xmlBuilder.text("0");
                xmlBuilder.endTag("", "APPTYPE");

            } else {

                xmlBuilder.startTag("", "APPURL");
                xmlBuilder.text(info.getAppUrl());
                xmlBuilder.endTag("", "APPURL");
                xmlBuilder.startTag("", "REFERERURL");
                xmlBuilder.text(info.getReferrerUrl());
                xmlBuilder.endTag("", "REFERERURL");
                xmlBuilder.startTag("", "APPTYPE");
                xmlBuilder.text("1");
                xmlBuilder.endTag("", "APPTYPE");

            }
            // EXDATA is always emitted and is left empty when exData is null.
            xmlBuilder.startTag("", "EXDATA");
            if (info.getExData() != null) {
                xmlBuilder.text(info.getExData());
            }
            xmlBuilder.endTag("", "EXDATA");

            // initKeyPair must run before getPublicKeyString below; the time it takes is measured
            // and logged.
            xmlBuilder.startTag("", "PubKey");
            long time = System.currentTimeMillis();
            RSAUtils.initKeyPair();

            time = System.currentTimeMillis() - time;
            LogProxy2.logInfo(TAG, "gen key time: " + time);

            // generate public key and send to server
            xmlBuilder.text(RSAUtils.getPublicKeyString());
            xmlBuilder.endTag("", "PubKey");

            // The responseString argument is sent unchanged in the Retry element.
            xmlBuilder.startTag("", "Retry");
            xmlBuilder.text(responseString);
            xmlBuilder.endTag("", "Retry");

            xmlBuilder.endTag("", "Trusted4AuthReq");
            xmlBuilder.endDocument();

        } catch (Exception e) {
            // Catches any exception, serializer errors included, so callers see only a null return
            // plus errorCode 117.
            LogProxy2.logError(TAG, "create AuthRequest xml file failed!!", e);
            errorCode = 117;
            return null;
        }

        return xmlWriter.toString();
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException. true becomes "1" and
     * false becomes "0" in IsNextCycle.
     */
    public void setNextCycle(Boolean isNextCycle) {
        if (isNextCycle) {
            this.isNextCycle = "1";
        } else {
            this.isNextCycle = "0";
        }
    }

    public void setSubsNumb(String subsNumb) {
        this.subsNumb = subsNumb;
    }



}
