package com.lanbetro;

/**
 * The fields of a user authorization, as AuthXmlParser reads them.
 */
public class AuthInfo {
    public String imei;
    public String imsi;
    public String mobilePhone;
    public String appId;
    public String appUid;
    public String contentId;
    public String payCode;
    public String orderTime;
    public String digestAlg;
    public String digest;
    public String timestamp;
    public String signatureValue;
    /**
     * notBefore and notAfter bound the validity window; verifyAuth compares them with the device
     * clock in milliseconds.
     */
    public long notBefore;
    public long notAfter;

    public long getNotBefore() {
        return notBefore;
    }

    public long getNotAfter() {
        return notAfter;
    }
}
