/*
 * Holds process-wide billing state in static fields and offers helpers that read device identity,
 * network type and screen size, build transaction IDs and server URLs, and lay out the payment UI.
 * Every setter and getter shares the same static fields, so each caller sees the last value
 * written; only setState and clearState take the class lock. Transaction IDs flow from
 * buildTransactionId through stripSymbols, Long.parseLong and toBase36, with generateTimestamp
 * supplying a session key that is stored before JSecurity reads it back. Device identifiers are
 * cached by setImsi/setImei or by the Context-taking getters, and the no-argument getters fall
 * back to a fixed value when the cache is blank. applyUiLayout resets UiDimens, reads the screen
 * through loadScreenMetrics, then scales sizes for the current orientation.
 */
package com.lanbetro;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jjxx.purchasesdk.core.ui.UiDimens;
import com.jjxx.security.JSecurity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class BillingConfig
{
  /**
   * Filled in pixels by loadScreenMetrics; applyUiLayout refreshes these three fields and then
   * derives every UiDimens size from them.
   */
  public static int screenWidth;
  public static int screenHeight;
  public static float density;
  private static Message message;
  private static int resultCode;
  private static Messenger messenger;
  private static PayCallback2 callback;
  /**
   * busy and state are written under the class lock by setState and clearState; -1 is the idle
   * value that clearState restores.
   */
  private static boolean busy;
  public static int state;
  private static String orderId;
  private static Boolean enabled;
  private static Boolean mobile;
  private static Boolean pending;
  private static Boolean uiReady;
  private static String appId;
  private static String payType;
  private static String productId;
  private static String extraInfo;
  private static int retryCount;
  private static String cpId;
  private static String serverUrl;
  private static String apiKey;
  private static Boolean debugEnabled;
  private static String payResult;
  private static String tradeId;
  private static String userName;
  private static String smsNumber;
  private static Boolean smsMode;
  private static boolean loaded;
  private static String imsi;
  private static String imei;
  private static Boolean singlePay;
  /**
   * Starts at 30 and is returned unchanged by getTimeout.
   */
  private static int timeout;
  private static String sessionKey;
  private static Context context;

  /**
   * Initial values. clearState restores only busy and state, and resetState only orderId,
   * payResult and singlePay, so the other fields keep whatever was last set.
   */
  static
  {
    busy = false;
    state = -1;
    orderId = "";
    enabled = Boolean.valueOf(true);
    mobile = Boolean.valueOf(false);
    pending = Boolean.valueOf(false);
    uiReady = Boolean.valueOf(false);
    appId = null;
    payType = "1";
    productId = "";
    extraInfo = null;
    retryCount = 0;
    cpId = null;
    serverUrl = null;
    apiKey = "";
    debugEnabled = Boolean.valueOf(false);
    payResult = "0";
    tradeId = null;
    userName = null;
    smsNumber = "";
    smsMode = Boolean.valueOf(false);

    loaded = false;
    imsi = "";
    imei = "";
    singlePay = Boolean.valueOf(false);
    timeout = 30;

    sessionKey = "";
  }

  public static int getTimeout()
  {
    return timeout;
  }

  /**
   * Returns a fixed value; the appId field written by setAppId is not read here.
   */
  public static String getAppId() {
    return "1065842410";
  }

  public static String getPayType()
  {
    return payType;
  }

  public static String getSessionKey()
  {
    return sessionKey;
  }

  public static void setSessionKey(String key)
  {
    sessionKey = key;
  }

  /**
   * Returns true on every call; the lock only orders this write against clearState.
   */
  public static boolean setState(int newState)
  {
    synchronized(BillingConfig.class) {
      state = newState;
    }
    return true;
  }

  public static void clearState()
  {
    synchronized(BillingConfig.class) {
      busy = false;
      state = -1;
    }
  }

  /**
   * Reads only the cached value and never queries the device, unlike getImsi(Context); a null or
   * blank cache yields the fixed fallback.
   */
  public static String getImsi()
  {
    LogProxy.logAt(0, "MMBillingSDk", "Imsi-->" + imsi);
    if ((imsi != null) && (imsi.trim().length() > 0))
    {
      return imsi;
    }
    return "10086";
  }
  public static String getImei()
  {
    if ((imei != null) && (imei.trim().length() > 0))
    {
      return imei;
    }
    return "10086";
  }

  /**
   * Takes the first five characters only when the trimmed IMSI is longer than six. The fallback
   * 10086 has five characters, so it yields an empty string.
   */
  public static String getImsiPrefix()
  {
    String imsi = getImsi();
    if ((imsi != null) && (imsi.trim().length() > 6))
    {
      return imsi.substring(0, 5);
    }
    return "";
  }

  public static String getDeviceModel()
  {
    String model = Build.MODEL;

    if ((model != null) && (model.trim().length() > 0))
    {
      return model;
    }
    return "";
  }

  public static String getOsVersion()
  {
    String osVersion = Build.VERSION.RELEASE;

    if ((osVersion != null) && (osVersion.trim().length() > 0))
    {
      return osVersion;
    }
    return "";
  }
    public static String getWifiSsid(Context context){
        WifiManager wifiManager = (WifiManager)context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info.getSSID();
    }


    /**
     * Returns an empty string without an active network; a type name of MOBILE in either letter
     * case becomes GPRS, while other names such as WIFI pass through unchanged.
     */
    public static String getNetworkType(Context context)
  {
    String netType = "";
    ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");

    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
    if (networkInfo == null) {
      LogProxy.warn("MMBillingSDk", "network not exists, pls check network");
      return netType;
    }
    netType = networkInfo.getTypeName();
    if ((netType.compareTo("MOBILE") == 0) || (netType.compareTo("mobile") == 0)) {
      netType = "GPRS";
    }
    return netType;
  }

  public static DisplayMetrics getDisplayMetrics(Context context)
  {
    DisplayMetrics dm = new DisplayMetrics();
    dm = context.getResources().getDisplayMetrics();
    return dm;
  }

  /**
   * Queries the telephony service on every call and overwrites the cache, so later getImei() calls
   * return this value; a null or empty ID is replaced by the fallback.
   */
  public static String getImei(Context context)
  {
    TelephonyManager phoneMgr = (TelephonyManager)context.getSystemService("phone");
    imei = phoneMgr.getDeviceId();
    LogProxy.logAt(0, "MMBillingSDk", "mImei-->" + imei);
    
    if((imei == null) || (imei.equals(""))){
    	imei="10086";
    }

    return imei;
  }

  public static String getImsi(Context context)
  {
    // Only queries the device when no IMSI is cached yet
    if ((imsi == null) || (imsi.trim().length() <= 0))
    {
      TelephonyManager phoneMgr = (TelephonyManager)context.getSystemService("phone");

      imsi = phoneMgr.getSubscriberId();

      // Only null is replaced here. An empty ID from the device stays cached, so the blank check
      // above makes the next call query the device again.
      if (imsi == null)
      {
        imsi = "10086";
      }
    }

    LogProxy.logAt(0, "MMBillingSDk", "Imsi-->" + imsi);



    return imsi;
  }

  /**
   * Calls generateTimestamp, stores the result as the session key, and passes it to JSecurity
   * together with five numeric fields. Each field is run through stripSymbols, parsed as a long
   * and written in base 36. A field that is empty after stripping, still holds a hyphen or a
   * space, or exceeds the long range throws NumberFormatException. Example: the IMSI fallback
   * 10086 becomes 7S6.
   */
  public static String buildTransactionId(PayInfo msgInfo)
  {
    LogProxy.debug("MMBillingSDk", "String generateTransactionID(MessengerInfo info)");

    String productCode = msgInfo.getProductCode();

    if (productCode.equals("100000000000")) {
      productCode = "99999999";
    }

    String sessionKey = generateTimestamp();
    LogProxy.debug("MMBillingSDk", "info.getChannelID() = " + msgInfo.getChannelId());
    // This must happen before the call below, because getSessionKey reads the key back as
    // JSecurity's first argument.
    setSessionKey(sessionKey);

    return JSecurity.generateWeakTransactionID(
      getSessionKey(),
      toBase36(Long.parseLong(stripSymbols(productCode))),
      toBase36(Long.parseLong(stripSymbols(msgInfo.getChannelId()))),
      toBase36(Long.parseLong(stripSymbols(msgInfo.getSerialNo()))),
      toBase36(Long.parseLong(stripSymbols(getImei()))),
      toBase36(Long.parseLong(stripSymbols(getImsi()))),
      msgInfo.getRequestType(),
      msgInfo.isTestMode());
  }

  /**
   * Reads the identifiers through the no-argument getters, so blank caches send the fallback
   * value.
   */
  public static String generateTransactionId(String orderNo, String sign)
  {
    return JSecurity.generateTransactionID(orderNo, sign, getImei(), getImsi());
  }

  // Seconds elapsed since 2010-01-01, written in base 36
  public static String generateTimestamp()
  {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    Date curDate = new Date();

    Date epochStart = null;
    try {
      // SimpleDateFormat parses this in the device's default time zone, so the second count shifts
      // with that zone.
      epochStart = formatter.parse("2010-01-01 0:0:0");
    } catch (ParseException e) {
      e.printStackTrace();

      // On a parse failure the two current times are taken moments apart, so the encoded count is
      // about zero.
      return toBase36((new Date().getTime() - curDate.getTime()) / 1000L);
    }
    return toBase36((new Date().getTime() - epochStart.getTime()) / 1000L);
  }

  /**
   * Divides by 36 repeatedly, appending each remainder's digit, then reverses the digits. Example:
   * 100 gives remainder 28 (S) and then 2, collected as S2 and returned as 2S. An input of 0
   * returns 0 because the first digit is produced before the loop.
   */
  public static String toBase36(long value)
  {
    long remaining = value;
    String result = "";
    String decimalText = String.valueOf(remaining);

    LogProxy.debug("MMBillingSDk", "t10=  " + remaining);
    LogProxy.debug("MMBillingSDk", "tt=  " + decimalText);
    long quotient = remaining / 36L;
    result = toBase36Digit(remaining % 36L);
    for (remaining = quotient; remaining > 0L; remaining = quotient) {
      quotient = remaining / 36L;
      result = result + toBase36Digit(remaining % 36L);
    }
    // Digits were collected least significant first
    StringBuffer buffer = new StringBuffer(result);
    // reverse works in place on the buffer, and the buffer is what gets returned.
    buffer.reverse().toString();
    LogProxy.debug("MMBillingSDk", "result=  " + result);
    LogProxy.debug("MMBillingSDk", "reresult=  " + buffer);
    LogProxy.debug("MMBillingSDk", "result.length()=  " + result.length());
    return buffer.toString();
  }

  /**
   * Digits 10 to 35 become letters by adding 55 to reach their ASCII codes, so 10 gives A and 35
   * gives Z.
   */
  public static String toBase36Digit(long digit)
  {
    return digit < 10L ? digit + "" : String.valueOf((char)(int)(55L + digit));
  }

  /**
   * The context is ignored; the result comes from the entry looked up for the key.
   */
  public static String getEncodedValue(Context context, String key) {
    return AppInfoLookup.lookup(key).getAppId();
  }

  public static Boolean isSinglePay() {
    return singlePay;
  }

  public static void setResultCode(int code)
  {
    resultCode = code;
  }

  /**
   * Uses the default host when no server URL is set, and the URL's host part otherwise.
   */
  public static String getHost() {
    if (serverUrl != null) {
      return Uri.parse(serverUrl).getHost();
    }
    return "ospd.mmarket.com";
  }

  public static String getPort() {
    // Uri reports -1 when the URL has no explicit port, so that case and a missing URL both give
    // 80. Example: a URL ending in :8080 gives 8080.
    if (serverUrl != null && Uri.parse(serverUrl).getPort() != -1) {
      return String.valueOf(Uri.parse(serverUrl).getPort());
    }
    return "80";
  }

  /**
   * Returns null rather than the URL when no network is active, as getUrl decides.
   */
  public static String getTrustUrl(Context context) {
    String url = "http://" + getHost() + ":" + getPort() + "/trust";
    return getUrl(context, url);
  }

  public static String getCopyrightUrl() {
    String url = "http://" + getHost() + ":" + getPort() + "/taac";
    LogProxy.logAt(0, "MMBillingSDk", "Copyright url-->" + url);
    return url;
  }

  public static String getTrustedUrl(Context context) {
    String url = "http://" + getHost() + ":" + getPort() + "/trusted3";

    return getUrl(context, url);
  }

  /**
   * Returns the URL unchanged while a network is active; otherwise it logs a warning and returns
   * null.
   */
  private static String getUrl(Context context, String url) {
    ConnectivityManager manager = 
      (ConnectivityManager)context.getSystemService("connectivity");
    NetworkInfo info = manager.getActiveNetworkInfo();
    if (info == null) {
      LogProxy.warn("MMBillingSDk", "network not exists, pls check network");
      return null;
    }

    info.getExtraInfo();

    return url;
  }

  public static PayCallback2 getCallback()
  {
    return callback;
  }

  public static void setCallback(PayCallback2 newCallback)
  {
    callback = newCallback;
  }

  public static void setMessenger(Messenger newMessenger)
  {
    messenger = newMessenger;
  }

  public static Messenger getMessenger()
  {
    return messenger;
  }

  public static void setMessage(Message newMessage)
  {
    message = newMessage;
  }

  public static void setEnabled(Boolean value)
  {
    enabled = value;
  }

  public static Boolean getEnabled()
  {
    return enabled;
  }

  public static void setMobile(Boolean value)
  {
    mobile = value;
  }

  public static Boolean isMobile()
  {
    return mobile;
  }

  public static Boolean getUiReady()
  {
    return uiReady;
  }

  public static void setAppId(String value)
  {
    appId = value;
  }

  public static void setPayType(String value)
  {
    payType = value;
  }

  public static void setProductId(String value)
  {
    productId = value;
  }

  public static void setCpId(String value)
  {
    cpId = value;
  }

  /**
   * Returns a fixed Base64 string; nothing in this class parses it.
   */
  public static String getCertificate()
  {
    return "MIICZzCCAdKgAwIBAgIDNJv2MAsGCSqGSIb3DQEBBTAzMQswCQYDVQQGEwJDTjEkMCIGA1UEAwwbQ01DQSBhcHBsaWNhdGlvbiBzaWduaW5nIENBMB4XDTExMDMyNDAyMjExOFoXDTMxMDMyNDAyMjExOFowXjELMAkGA1UEBhMCQ04xMzAxBgNVBAMMKuS4reWbveenu+WKqOe7iOerr+W6lOeUqOeJiOadg+S/neaKpOWjsOaYjjEaMBgGA1UEBRMRMjAxMTAzMjQxMDI0MjIyMjUwgZ0wCwYJKoZIhvcNAQEBA4GNADCBiQKBgQDb7UlB5k4kdWACNBmHM+Dw9NSD0Q4o7CR3gTaciZQlXeoCCwuYSAWuhoI5ujQsM47eH12OlIn2IwKYObwa6iVY6CLVnEhPkqQfLXPNCoOI+fFdKqLO1YD0+RRj+4oUXi7vAVBEASeyhZesT8P6m2nPpiExlZjDqJYzX/MKYcIkvwIDAQABo2QwYjATBgNVHSUEDDAKBggrBgEFBQcDAzAfBgNVHSMEGDAWgBSXIbIlzOk/0qZTaEGW5ldxZ9uyjTALBgNVHQ8EBAMCB4AwHQYDVR0OBBYEFDTw9zOSP/ZHrahKl9qApKmRNJZiMAsGCSqGSIb3DQEBBQOBgQB6KJgdTQoNXy4xErgbtiRXz7L+J05HM3K6ZFBUE4/cOFcEXiEuu2YekT+pAZcPm2A6iRdYSKo7LCMIDEZUXdMKzTzkxmk39wy05QAyS6QjW8AWp9A9ufvd741IOnjnRGfN4hzuxPjRHEG86T/+nkmYkVgl7gfLJ7mBpyRNKkzIDg==";
  }

  public static void setServerUrl(String value) {
    serverUrl = value;
  }

  /**
   * Returns "1" or "2" only when mobile is true, chosen by SMS mode. Otherwise it returns "4".
   * A null mobile or smsMode throws on unboxing.
   */
  public static String getPayMode() {
    if (mobile.booleanValue()) {
      return smsMode.booleanValue() ? "1" : "2";
    }
    return "4";
  }

  /** Stored for the SDK; nothing reads it back. */
  public static void setContext(Context context)
  {
    BillingConfig.context = context;
  }

  /**
   * content is encoded with the platform default charset before it reaches JSecurity.
   */
  public static String encryptPayload(String content, String appId)
  {
    return JSecurity.desencrypt(content.getBytes(), appId);
  }

  /**
   * Writes smsMode, which getPayMode uses to choose between 1 and 2.
   */
  public static void setWeakPayFlag(boolean weak)
  {
    smsMode = Boolean.valueOf(weak);
  }

  public static void setOutTradeId(String outTradeId)
  {
    tradeId = outTradeId;
  }

  // The sid checks are off only when these say so; they never do, so the checks stay in force.
  public static boolean isSidDisabled()
  {
    return false;
  }

  public static boolean isSidSignDisabled()
  {
    return false;
  }

  public static boolean skipSidAuth()
  {
    return false;
  }

  public static boolean isLoaded()
  {
    return loaded;
  }

  /**
   * Clears per-order fields and UI sizes, but leaves identifiers, the callback, busy and state
   * untouched.
   */
  public static void resetState() {
    LogProxy.debug("Global", "reset");

    orderId = "";
    payResult = "0";
    singlePay = Boolean.valueOf(false);
    resetUiDefaults();
  }

  /**
   * applyUiLayout scales these fields in place, so they must be restored before each layout pass
   * or repeated calls would compound the scaling.
   */
  private static void resetUiDefaults()
  {
    UiDimens.itemPadding = 10;
    UiDimens.buttonPadding = 10;
    UiDimens.lineSpacing = 10;
    UiDimens.sectionPadding = 20;
    UiDimens.headerHeightPercent = 1.0F;
    UiDimens.scale = 1.0F;

    UiDimens.titleTextSize = 16.0F;
    UiDimens.smallTextSize = 15.0F;
    UiDimens.textSize = 16.0F;
    UiDimens.largeTextSize = 18.0F;
  }

  /**
   * Example in portrait at 480x800: the margins are 16 and 9 (0.02*480 = 9.6, truncated), the
   * content area is 462x768, and scale 1.0 with scalePercent 100 leaves every padding at its
   * default.
   */
  public static void applyUiLayout(Context context)
  {
    // This must come first because the steps below multiply the current values.
    resetUiDefaults();

    UiDimens.init();

    loadScreenMetrics(context);

    UiDimens.verticalMargin = (int)(0.02D * screenHeight);
    UiDimens.horizontalMargin = (int)(0.02D * screenWidth);
    UiDimens.contentWidth = (screenWidth - 2 * UiDimens.horizontalMargin);
    UiDimens.contentHeight = (screenHeight - 2 * UiDimens.verticalMargin);

    // Set before scaling so that low-density screens start from 5 instead of 10.
    if (density < 1.0F) {
      UiDimens.lineSpacing = 5;
    }

    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      UiDimens.scale = (screenHeight / 480.0F);
      UiDimens.headerHeightPercent = 39.0F;
      UiDimens.headerHeight = (int)(UiDimens.headerHeightPercent * screenHeight / 100.0F);
      UiDimens.footerHeightPercent = 31.0F;
      UiDimens.footerHeight = (int)(UiDimens.footerHeightPercent * screenHeight / 100.0F);
      // In landscape, scalePercent uses width over 800 while scale uses height over 480. Integer
      // division truncates, so a width of 854 gives 106.
      UiDimens.scalePercent = (screenWidth * 100 / 800);

      UiDimens.itemPadding = (int)(UiDimens.scalePercent * UiDimens.itemPadding / 100.0F);
      UiDimens.buttonPadding = (int)(UiDimens.scalePercent * UiDimens.buttonPadding / 100.0F);

      UiDimens.lineSpacing = (int)(UiDimens.scalePercent * UiDimens.lineSpacing / 100.0F);
      UiDimens.sectionPadding = (int)(UiDimens.scalePercent * UiDimens.sectionPadding / 100.0F);

      UiDimens.landscape = true;
      // Text sizes are scaled only at density exactly 1.0; large and normal sizes use scale, the
      // small size uses scalePercent.
      if (density == 1.0F) {
        UiDimens.largeTextSize *= UiDimens.scale;
        UiDimens.smallTextSize = (UiDimens.smallTextSize * UiDimens.scalePercent / 100.0F);

        UiDimens.textSize *= UiDimens.scale;
      }

    }
    else
    {
      UiDimens.scale = (screenHeight / 800.0F);
      UiDimens.headerHeightPercent = 42.0F;
      UiDimens.headerHeight = (int)(UiDimens.headerHeightPercent * screenHeight / 100.0F);
      UiDimens.footerHeightPercent = 35.0F;
      UiDimens.footerHeight = (int)(UiDimens.footerHeightPercent * screenHeight / 100.0F);

      // In portrait, height over 800 drives both values. A height of 1280 gives scale 1.6 and
      // scalePercent 160, so itemPadding becomes 16.
      UiDimens.scalePercent = (screenHeight * 100 / 800);

      UiDimens.itemPadding = (int)(UiDimens.scalePercent * UiDimens.itemPadding / 100.0F);
      UiDimens.buttonPadding = (int)(UiDimens.scalePercent * UiDimens.buttonPadding / 100.0F);

      UiDimens.lineSpacing = (int)(UiDimens.scalePercent * UiDimens.lineSpacing / 100.0F);
      UiDimens.sectionPadding = (int)(UiDimens.scalePercent * UiDimens.sectionPadding / 100.0F);
      if (density == 1.0F) {
        UiDimens.largeTextSize *= UiDimens.scale;
        UiDimens.smallTextSize = (UiDimens.smallTextSize * UiDimens.scalePercent / 100.0F);

        UiDimens.textSize *= UiDimens.scale;
      }
      UiDimens.landscape = false;
    }
  }

  /**
   * Reads the default display's metrics, not the resources' metrics that getDisplayMetrics
   * returns.
   */
  public static void loadScreenMetrics(Context context)
  {
    DisplayMetrics dm = new DisplayMetrics();
    ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getMetrics(dm);

    density = dm.density;
    screenHeight = dm.heightPixels;
    screenWidth = dm.widthPixels;
  }

  /**
   * Null or blank input stores the fallback, so this setter never leaves the cache blank.
   */
  public static void setImsi(String value) {
    if ((value != null) && (value.trim().length() > 0))
    {
      imsi = value;
    }
    else
    {
      imsi = "10086";
    }
  }

  public static void setImei(String value)
  {
    if ((value != null) && (value.trim().length() > 0))
    {
      imei = value;
    }
    else
    {
      imei = "10086";
    }
  }

  /**
   * Only "1" after trimming sets true; a null value throws on trim.
   */
  public static void setSinglePay(String value)
  {
    if (value.trim().equals("1")) {
      singlePay = Boolean.valueOf(true);
    }
    else
    {
      singlePay = Boolean.valueOf(false);
    }
  }

  // Upper-case middle 16 hex characters of the MD5 digest
  public static String md5Upper(String text)
  {
    String resultString = "";
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so non-ASCII text can hash differently on
      // different devices.
      md.update(text.getBytes());
      byte[] digest = md.digest();
      StringBuffer buf = new StringBuffer("");
      for (int offset = 0; offset < digest.length; offset++) {
        // Bytes are signed, so adding 256 maps -1 to 255; values under 16 get a leading zero so
        // that each byte always yields two hex digits.
        int i = digest[offset];
        if (i < 0)
          i += 256;
        if (i < 16)
          buf.append("0");
        buf.append(Integer.toHexString(i));
      }

      // The 32-character hex string is cut to characters 8 to 23, which are digest bytes 4 to 11.
      resultString = buf.toString().substring(8, 24);

      resultString = resultString.toUpperCase();
    } catch (NoSuchAlgorithmException e) {
      // Returns an empty string if MD5 is unavailable.
      return resultString;
    }

    try {
      SdkHelper.logMessage("555", "result: " + resultString);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultString;
  }

  /**
   * Removes ASCII letters and the listed ASCII and full-width punctuation. Digits, hyphens,
   * underscores and whitespace remain, so "ab12.3" becomes "123".
   */
  public static String stripSymbols(String text)
  {
    return text.replaceAll("[a-zA-Z`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]", "");
  }

    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv6. It
     * returns an empty string when no such address exists or listing the interfaces fails.
     */
    public static String getLocalIpAddress() {

        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface intf = interfaces.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            SdkHelper.logMessage("WifiPreference IpAddress", ex.toString());
        }
        return "";
    }
}
