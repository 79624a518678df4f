package com.belsanex.payment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// Puts each page's title in the pay window's title bar, and shows the network error page when a
// page cannot be loaded.
class PayWebViewClient extends WebViewClient {
  private final PaymentManager manager;
  private final WebView webView;

  PayWebViewClient(PaymentManager manager, WebView webView) {
    this.manager = manager;
    this.webView = webView;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // The title bar shows the title of every page, the loading and error pages included.
    manager.setLoadingText(view.getTitle());
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Replaces the failed page with the network error page, whose buttons call sfpapi.retry and
    // sfpapi.settings.
    webView.loadDataWithBaseURL(null, PaymentManager.buildErrorHtml(1), "text/html", "UTF-8", null);
  }
}
