package com.belsanex.payment;

// The library's settings: whether a pay is confirmed first, and where the pay gateway is.
public final class PaySettings {
  private static final PaySettings instance = new PaySettings();
  /**
   * Volatile, so a URL set on one thread is seen by the thread that builds the pay page.
   */
  private volatile String gatewayUrl = "http://paygw.example";

  public static PaySettings getInstance() {
    return instance;
  }

  // the user always confirms a carrier pay; nothing in this library turns that off
  boolean isConfirmEnabled() {
    return true;
  }

  // scheme, host and port of the pay gateway, without a trailing slash
  public String getGatewayUrl() {
    return gatewayUrl;
  }

  public void setGatewayUrl(String url) {
    // Not checked; loadPayPage adds the path with its own leading slash.
    gatewayUrl = url;
  }
}
