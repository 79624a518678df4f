/*
 * Mutable holder for one payment request's settings: order and app identifiers, URLs, texts,
 * display flags, a PayState listener, two Android Handlers and a logo Bitmap. The constructor
 * starts remark, extraInfo, extraData, productName, signature, notifyUrl and returnUrl as empty
 * strings. packageName, appKey, orderId, title, payUrl and channel stay null until their setters
 * run.
 */
package com.lanbetro;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * <p>
 * 用于担载支付的信息。
 * <p>
 * 
 */
public class PayParams {
    private String packageName;

    private String appKey;

    private String orderId;

    private String title;

    private String remark;

    private String payUrl;

    private String channel;

    private String notifyUrl;

    private String returnUrl;

    private String productName;

    // 请求重试次数
    private int retryCount = 1;

    // 指定监听器
    private PayState listener;

    private Handler handler;

    private Handler callbackHandler;

    private Bitmap logo;

    // 默认应启用支付服务
    private Boolean enabled = true;

    private Boolean debugMode = false;

    // 默认应使用禁止取消的方式
    private Boolean cancelable = false;

    private boolean showLoading;

    private String extraInfo;

    private String extraData;

    // 指定是否使用缓存
    private boolean cached;

    public boolean finished;

    private boolean redirect = true;

    private String signature;

    /**
     * Field initializers run before this body, so re-assigning enabled, debugMode, cancelable,
     * redirect, cached and finished leaves them at the values they already had.
     */
    public PayParams() {
        super();
        this.remark = "";
        this.enabled = Boolean.valueOf(true);
        this.debugMode = Boolean.valueOf(false);
        this.cancelable = Boolean.valueOf(false);
        this.extraInfo = "";
        this.extraData = "";
        this.cached = false;
        this.finished = false;
        this.redirect = true;
        this.productName = "";
        this.signature = "";
        this.notifyUrl = "";
        this.returnUrl = "";
    }

	/**
	 * Passing null replaces the empty-string default set by the constructor.
	 */
	public void setSignature(String signature) {
	  this.signature = signature;
	}
    /**
     * @return the logo
     */
    public Bitmap getLogo() {
        return logo;
    }

    /**
     * Stored as given, with no range check, so 0 or a negative count is kept; before any call the
     * value is 1.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * @param logo
     *            the logo to set
     */
    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    /**
     * @param handler
     *            the handler to set
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setListener(PayState listener) {
        this.listener = listener;
    }

    public void setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Accepts null, in which case getEnabled returns null and any caller unboxing it to boolean
     * throws NullPointerException.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    /**
     * showLoading is a primitive that defaults to false, so getShowLoading cannot return null.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * Passing null replaces the constructor's empty string, so readers can no longer count on a
     * non-null value.
     */
    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * @param remark
     *            the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @param channel
     *            the channel to set
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * @return the showLoading
     */
    public boolean getShowLoading() {
        return showLoading;
    }

    /**
     * @return the payUrl
     */
    public String getPayUrl() {
        return payUrl;
    }

    /**
     * @param orderId
     *            the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @param packageName
     *            the packageName to set
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean getCached() {
        return cached;
    }

    /**
     * @return the orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @param appKey
     *            the appKey to set
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * As with setReturnUrl, null here overrides the empty default.
     */
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
