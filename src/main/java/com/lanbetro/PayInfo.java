package com.lanbetro;

import android.os.Bundle;

/**
 * One request's data and results, shared by the client and the SDK. Several getters are other
 * names for the same field, as the SDK's parts call them.
 */
public class PayInfo {
    private String appId;
    private String appKey;
    private String paycode;
    private String channelId;
    private String channel;
    private int amount;
    private String description;
    private int consumeCount;
    private String imsi;
    private String phoneNumber;
    private String temporaryImsi;
    private int logType;
    private String authCert;
    private String verifyKey;
    private String userAuth;
    private String resultMessage;
    private String signature;
    private String validDate;
    private String tradeId;
    private String orderId;
    private String leftDay;
    private String orderType;
    private int paycodeStyle;
    private int paycodeWtos;
    private boolean paycodeRecheck;
    private int authCode;
    private int authFlag;
    private int state;
    private int resultCode;
    private String taskId;
    private String sessionId;
    private String path;
    private PayState payState;
    private String promptMsg;
    private String promptUrl;
    private String mmQryUrl;
    private String wapQryUrl;
    private String version;
    private String miniVersion;
    private String sdkVersion;
    private String timestamp;
    private String programId;
    private String staticMark;
    private String appUrl;
    private String referrerUrl;
    private String redirectUrl;
    private String exData;
    private String apkSignature;
    private String title;
    private boolean smsEnabled;
    private String secretKey;
    private int sequence;
    private String signedToken;
    private String serialNo;
    private int requestType;
    private boolean testMode;
    /**
     * A new instance starts with subsNumb "1", and the Bundle constructor falls back to the same
     * "1" when the key is absent.
     */
    private String subsNumb = "1";
    private boolean nextCycle;
    private String caption;
    private String appUid;

    public PayInfo() {
    }

    /** Rebuilds the info a reply's bundle carries, on the client side. */
    public PayInfo(Bundle b) {
        // Only subsNumb has an explicit default. A missing String key reads as null, a missing int
        // as 0 and a missing boolean as false, so an absent amount cannot be told apart from a
        // real 0.
        appId = b.getString("appId");
        appKey = b.getString("appKey");
        // The keys "Paycode", "TradeID", "OrderId", "LeftDay" and "OrderType" differ in case from
        // their fields. They must match getBundle exactly, or the value comes back as null.
        paycode = b.getString("Paycode");
        channelId = b.getString("channelId");
        channel = b.getString("channel");
        // Reads 0 when "amount" is missing, the same as a real zero amount.
        amount = b.getInt("amount");
        description = b.getString("description");
        consumeCount = b.getInt("consumeCount");
        imsi = b.getString("imsi");
        phoneNumber = b.getString("phoneNumber");
        temporaryImsi = b.getString("temporaryImsi");
        logType = b.getInt("logType");
        authCert = b.getString("authCert");
        verifyKey = b.getString("verifyKey");
        userAuth = b.getString("userAuth");
        resultMessage = b.getString("resultMessage");
        signature = b.getString("signature");
        validDate = b.getString("validDate");
        // The capital "TradeID" key must match getBundle, or tradeId comes back null.
        tradeId = b.getString("TradeID");
        orderId = b.getString("OrderId");
        leftDay = b.getString("LeftDay");
        orderType = b.getString("OrderType");
        paycodeStyle = b.getInt("paycodeStyle");
        paycodeWtos = b.getInt("paycodeWtos");
        paycodeRecheck = b.getBoolean("paycodeRecheck");
        authCode = b.getInt("authCode");
        authFlag = b.getInt("authFlag");
        state = b.getInt("state");
        resultCode = b.getInt("resultCode");
        taskId = b.getString("taskId");
        sessionId = b.getString("sessionId");
        path = b.getString("path");
        promptMsg = b.getString("promptMsg");
        promptUrl = b.getString("promptUrl");
        mmQryUrl = b.getString("mmQryUrl");
        wapQryUrl = b.getString("wapQryUrl");
        version = b.getString("version");
        miniVersion = b.getString("miniVersion");
        sdkVersion = b.getString("sdkVersion");
        timestamp = b.getString("timestamp");
        programId = b.getString("programId");
        staticMark = b.getString("staticMark");
        appUrl = b.getString("appUrl");
        referrerUrl = b.getString("referrerUrl");
        redirectUrl = b.getString("redirectUrl");
        exData = b.getString("exData");
        apkSignature = b.getString("apkSignature");
        title = b.getString("title");
        smsEnabled = b.getBoolean("smsEnabled");
        secretKey = b.getString("secretKey");
        sequence = b.getInt("sequence");
        signedToken = b.getString("signedToken");
        serialNo = b.getString("serialNo");
        requestType = b.getInt("requestType");
        testMode = b.getBoolean("testMode");
        subsNumb = b.getString("subsNumb", "1");
        nextCycle = b.getBoolean("nextCycle");
        caption = b.getString("caption");
        appUid = b.getString("appUid");
    }

    /** A full snapshot, one key per field. */
    public Bundle getBundle() {
        // Every key written here is read back under the same name by the Bundle constructor, so a
        // field added to one must be added to the other. payState is the only field in neither, so
        // a PayInfo rebuilt from this bundle has payState null.
        Bundle b = new Bundle();
        b.putString("appId", appId);
        b.putString("appKey", appKey);
        b.putString("Paycode", paycode);
        b.putString("channelId", channelId);
        b.putString("channel", channel);
        b.putInt("amount", amount);
        b.putString("description", description);
        b.putInt("consumeCount", consumeCount);
        b.putString("imsi", imsi);
        b.putString("phoneNumber", phoneNumber);
        b.putString("temporaryImsi", temporaryImsi);
        b.putInt("logType", logType);
        b.putString("authCert", authCert);
        b.putString("verifyKey", verifyKey);
        b.putString("userAuth", userAuth);
        b.putString("resultMessage", resultMessage);
        b.putString("signature", signature);
        b.putString("validDate", validDate);
        b.putString("TradeID", tradeId);
        b.putString("OrderId", orderId);
        b.putString("LeftDay", leftDay);
        b.putString("OrderType", orderType);
        b.putInt("paycodeStyle", paycodeStyle);
        b.putInt("paycodeWtos", paycodeWtos);
        b.putBoolean("paycodeRecheck", paycodeRecheck);
        b.putInt("authCode", authCode);
        b.putInt("authFlag", authFlag);
        b.putInt("state", state);
        b.putInt("resultCode", resultCode);
        b.putString("taskId", taskId);
        b.putString("sessionId", sessionId);
        b.putString("path", path);
        b.putString("promptMsg", promptMsg);
        b.putString("promptUrl", promptUrl);
        b.putString("mmQryUrl", mmQryUrl);
        b.putString("wapQryUrl", wapQryUrl);
        b.putString("version", version);
        b.putString("miniVersion", miniVersion);
        b.putString("sdkVersion", sdkVersion);
        b.putString("timestamp", timestamp);
        b.putString("programId", programId);
        b.putString("staticMark", staticMark);
        b.putString("appUrl", appUrl);
        b.putString("referrerUrl", referrerUrl);
        b.putString("redirectUrl", redirectUrl);
        b.putString("exData", exData);
        b.putString("apkSignature", apkSignature);
        b.putString("title", title);
        b.putBoolean("smsEnabled", smsEnabled);
        b.putString("secretKey", secretKey);
        b.putInt("sequence", sequence);
        b.putString("signedToken", signedToken);
        b.putString("serialNo", serialNo);
        b.putInt("requestType", requestType);
        b.putBoolean("testMode", testMode);
        b.putString("subsNumb", subsNumb);
        b.putBoolean("nextCycle", nextCycle);
        b.putString("caption", caption);
        b.putString("appUid", appUid);
        return b;
    }

    /** The request's inputs for the worker: the same snapshot. */
    public Bundle getExtraBundle() {
        // Each call builds a fresh Bundle, so editing the returned one leaves this PayInfo
        // unchanged.
        return getBundle();
    }

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }

    public String getAppKey() { return appKey; }

    public String getPaycode() { return paycode; }
    /**
     * getPaycode, getPayCode and getProductCode all read the one paycode field, so setPaycode
     * changes all three.
     */
    public String getPayCode() { return paycode; }
    public String getProductCode() { return paycode; }
    public void setPaycode(String paycode) { this.paycode = paycode; }

    public String getChannelId() { return channelId; }

    public String getChannel() { return channel; }

    public int getAmount() { return amount; }
    public int getPayAmount() { return amount; }

    public String getDescription() { return description; }
    public String getTransType() { return description; }

    public int getConsumeCount() { return consumeCount; }
    /**
     * This writes consumeCount, which getConsumeCount reads back.
     */
    public void setOrderCount(int count) { this.consumeCount = count; }

    public String getImsi() { return imsi; }
    /**
     * getUserId returns imsi. Callers that log both imsi and userId send the same value twice.
     */
    public String getUserId() { return imsi; }

    public String getPhoneNumber() { return phoneNumber; }
    /**
     * getPayPoint returns phoneNumber, so a "payPoint" field in a record holds the phone number.
     */
    public String getPayPoint() { return phoneNumber; }

    public String getTemporaryImsi() { return temporaryImsi; }
    /**
     * getTradeTime returns temporaryImsi.
     */
    public String getTradeTime() { return temporaryImsi; }

    public int getLogType() { return logType; }
    /**
     * getFlowType and getLogType read the same field, so PayLinkBuilder and PayLogger branch on
     * the same value.
     */
    public int getFlowType() { return logType; }

    /**
     * All four getters below return authCert.
     */
    public String getAuthKey() { return authCert; }
    public String getAppSignature() { return authCert; }
    public String getToken() { return authCert; }
    public String getCertificate() { return authCert; }

    public String getVerifyKey() { return verifyKey; }
    public String getPublicKey() { return verifyKey; }

    public void setUserAuth(String userAuth) { this.userAuth = userAuth; }
    /**
     * setAuthContent and setUserAuth write the same field, so the later call wins.
     */
    public void setAuthContent(String userAuth) { this.userAuth = userAuth; }

    public String getResultString() { return resultMessage; }
    /**
     * The three setters below all write resultMessage, which getResultString reads. The last one
     * called wins.
     */
    public void setResultMessage(String msg) { this.resultMessage = msg; }
    public void setErrorMsg(String msg) { this.resultMessage = msg; }
    public void setErrorMessage(String msg) { this.resultMessage = msg; }

    public void setSignature(String signature) { this.signature = signature; }
    /**
     * setTagName writes signature, the same field setSignature writes.
     */
    public void setTagName(String signature) { this.signature = signature; }

    public void setValidDate(String validDate) { this.validDate = validDate; }

    public String getTradeId() { return tradeId; }
    public void setTradeId(String tradeId) { this.tradeId = tradeId; }

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getLeftDay() { return leftDay; }
    public void setLeftDay(String leftDay) { this.leftDay = leftDay; }

    public String getOrderType() { return orderType; }
    public void setOrderType(String orderType) { this.orderType = orderType; }

    public int getPaycodeStyle() { return paycodeStyle; }

    public int getPaycodeWtos() { return paycodeWtos; }
    public boolean isPaycodeRecheck() { return paycodeRecheck; }

    /**
     * getPurchaseCode returns the value stored by setAuthCode.
     */
    public int getPurchaseCode() { return authCode; }
    public void setAuthCode(int authCode) { this.authCode = authCode; }

    public void setAuthFlag(int authFlag) { this.authFlag = authFlag; }
    public void setState(int state) { this.state = state; }

    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }

    public String getTaskId() { return taskId; }
    /**
     * getTradeInfo returns taskId.
     */
    public String getTradeInfo() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }

    public String getSessionId() { return sessionId; }
    /**
     * setLabel writes sessionId, which getSessionId reads.
     */
    public void setLabel(String sessionId) { this.sessionId = sessionId; }

    public void setPath(String path) { this.path = path; }
    public void setPayState(PayState payState) { this.payState = payState; }

    public void setPromptMsg(String promptMsg) { this.promptMsg = promptMsg; }
    public void setPromptUrl(String promptUrl) { this.promptUrl = promptUrl; }
    public void setMmQryUrl(String url) { this.mmQryUrl = url; }
    public void setWapQryUrl(String url) { this.wapQryUrl = url; }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getMiniVersion() { return miniVersion; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public String getProgramId() { return programId; }
    public String getStaticMark() { return staticMark; }
    public String getAppUrl() { return appUrl; }
    public String getReferrerUrl() { return referrerUrl; }
    public void setRedirectUrl(String url) { this.redirectUrl = url; }
    public String getExData() { return exData; }
    public String getApkSignature() { return apkSignature; }
    public String getTitle() { return title; }
    public void setSmsEnabled(boolean enabled) { this.smsEnabled = enabled; }

    public String getSecretKey() { return secretKey; }
    public int getSequence() { return sequence; }
    public void setSignedToken(String token) { this.signedToken = token; }
    public String getSerialNo() { return serialNo; }
    public int getRequestType() { return requestType; }
    public boolean isTestMode() { return testMode; }
    public String getSubsNumb() { return subsNumb; }
    /**
     * The boxed Boolean comes from a primitive field, so it is never null.
     */
    public Boolean isNextCycle() { return nextCycle; }
    public String getCaption() { return caption; }
    public String getAppUid() { return appUid; }
}
