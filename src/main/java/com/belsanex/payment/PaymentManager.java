/*
 * Runs one in-app payment at a time and reports how it ended. pay() and payWithMode() store the
 * caller, listener and mode. They then either post a message to a shared worker-thread Handler, or
 * launch a separate pay activity that calls pay() again with an "@_" extra to resume according to
 * the stored payType. processPay checks a stored paid record and may wait on a state check;
 * continuePay then picks a confirmation dialog leading to doPay, or a WebView window whose gateway
 * URL loadPayPage builds from an encrypted request. Outcomes handled here end in onPayResult,
 * which clears per-call state, saves a paid record on success, and notifies a listener, its
 * Handler or a Unity object.
 */
package com.belsanex.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsanex.payment.core.api.APaymentResult;
import com.belsanex.payment.core.api.IAPayment;
import com.belsanex.payment.core.api.IPaymentResultListener;
import com.unity3d.player.UnityPlayer;
import com.view.utils.ChgUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Suppresses the lint warning for setJavaScriptEnabled(true) in showWebPayView; the pages loaded
 * there call back through the sfpapi bridge, for example the retry and settings buttons built by
 * buildErrorHtml.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PaymentManager
  implements IAPayment
{
  /**
   * Static result shared by all instances: onPayResult sets "1" for success, "2" canceled, "4" out
   * of balance and "3" for failure or any other result; payForUnity sets "5" while a payment is
   * pending, and "0" is the value before any call.
   */
  private static String resultCode = new String("0");
  /**
   * Becomes true once payForUnity receives both Unity names and is never reset here; onPayResult
   * uses it only when no listener was given.
   */
  private static boolean useUnityCallback = false;
  /**
   * Encoded title for the progress dialogs of doPay and processPay, turned into text by
   * PayUtils.decode.
   */
  private static final byte[] progressTitleBytes = {
    -24, -81, -73, -25, -88, -115, -27, -112, -114, 46, 46, 46
  };
  /**
   * Encoded label of the positive button in the no-order prompt of showPaymentPrompt.
   */
  private static final byte[] positiveLabelBytes = {
    -23, -121, -115, -24, -81, -107
  };
  /**
   * Encoded label of the neutral button in the same no-order prompt.
   */
  private static final byte[] neutralLabelBytes = {
    -25, -67, -111, -25, -69, -100, -24, -82, -66, -25, -67, -82
  };
  /**
   * Encoded label of the negative button in the same no-order prompt.
   */
  private static final byte[] negativeLabelBytes = {
    -27, -113, -106, -26, -74, -120
  };
  /**
   * Encoded message body of the no-order prompt, shown when no order or no product data is
   * available.
   */
  private static final byte[] noOrderMessageBytes = {
    -24, -114, -73, -27, -113, -106, -23, -123, -115, -25,
    -67, -82, -27, -92, -79, -24, -76, -91, -17, -68, -116,
    -24, -81, -73, -25, -95, -82, -28, -65, -99, -26, -119,
    -117, -26, -100, -70, -27, -113, -81, -28, -69, -91, -24,
    -65, -98, -27, -120, -80, -25, -67, -111, -25, -69, -100,
    -17, -68, -116, -26, -116, -119, 34, -23, -121, -115,
    -24, -81, -107, 34, -23, -121, -115, -26, -106, -80,
    -24, -114, -73, -27, -113, -106, -23, -123, -115, -25, -67,
    -82, -29, -128, -126
  };
  /**
   * Encoded message of the progress dialog that processPay shows while StateCheckTask runs.
   */
  private static final byte[] progressMessageBytes = {
    -26, -83, -93, -27, -100, -88, -26, -93, -128, -26, -97,
    -91, -26, -101, -76, -26, -106, -80, -28, -72, -83, -17,
    -68, -116, -24, -81, -73, -25, -88, -115, -27, -128, -103,
    46, 46, 46
  };
  /**
   * Shared by all instances and created once by initHandler on the worker thread's looper. pay and
   * payWithMode send it the message codes 2, 7 and 9, and loadLoadingPage posts LoadPageTask to
   * it.
   */
  public static Handler handler;
  /**
   * Caller's listener and optional delivery Handler; onPayResult copies and then nulls both, so
   * each payment notifies at most once through them.
   */
  private IPaymentResultListener resultListener;
  private Handler resultHandler;
  /**
   * These injected collaborators are never assigned in this class; the Injected annotation marks
   * them to be filled from outside before any payment method runs.
   */
  @Injected(name="au")
  PayStateChecker payStateChecker;
  @Injected(name="apv")
  ChannelConfig channelConfig;
  @Injected(name="pu")
  WapRecordStore wapRecordStore;
  @Injected(name="i")
  private AppContextProvider contextProvider;
  @Injected
  private PayRecordStore payRecord;
  @Injected
  TimeProvider timeProvider;
  @Injected
  ProductManager productManager;
  /**
   * Private copy of the product extras made in processPay, reused when a resumed pay() call runs
   * processPay(this.extras).
   */
  Map extras;
  String productId;
  int chargeAmount;
  String chargeDesc;
  String chargeUser;
  int payMode;
  /**
   * 0 for pay(); 1 or 2 when payWithMode starts the payment. Mode 1 uses a fixed order amount and
   * saves no paid record on success.
   */
  int callMode = 0;
  /**
   * Order description and amount for callMode 1; loadPayPage sends them in place of catalogue
   * data.
   */
  String chargeOrder = "";
  int orderAmount = 0;
  /**
   * 0 during a direct pay call; 1 or 2 after startPayWithType, telling the resumed pay() whether
   * to run processPay or showUpdateDialog.
   */
  private int payType;
  /**
   * Dialog type and message kept by deferPayDialog until the launched activity resumes pay().
   */
  int pendingType;
  String pendingMessage;
  public Context activityContext;
  public Context ownerContext;
  /**
   * Web pay window and custom pay dialog; dismissAllDialogs closes both along with the dialogs
   * below.
   */
  public PaymentUIWindow paymentWindow;
  public Dialog webDialog;
  public String extraData;
  private PayCallback payCallback = new PayCallback(this);

  ProgressDialog progressDialog;
  AlertDialog updateDialog;
  AlertDialog promptDialog;
  AlertDialog messageDialog;
  private String unityObjectName;
  private String unityMethodName;
  /**
   * Set in loadPayPage each time the gateway page is requested and sent as request field 9;
   * verifyPayResult accepts a token only if its timestamp equals this value.
   */
  long startTime;
  /**
   * Source of randomness for CipherUtils.encrypt in loadPayPage.
   */
  Random random = new Random();
  /**
   * Set by doPay while it falls back to the web window; when true, loadPayPage sends the order
   * description instead of the product name.
   */
  boolean forceWebPay;
  /**
   * One-shot switch: the next showMessageDialog adds an extra negative button and clears it.
   */
  boolean otherPayEnabled;
  boolean pendingFlag;

  /**
   * Returns the last code written by onPayResult or payForUnity, shared across all instances.
   */
  public static String getResultCode()
  {
    return resultCode;
  }

  /**
   * Web pay is chosen for payWithMode mode 2, for any charge request, or when the product manager
   * prefers it. For example, callMode 2 returns true whatever the other two checks say.
   */
  private boolean usesWebPay() {
    return (this.callMode == 2) || (this.payMode == 1) || 
      (this.productManager.prefersWebPay());
  }

  /**
   * Starts the pay activity by class name inside the app's own package. FLAG_ACTIVITY_NEW_TASK
   * allows a non-Activity context. Any Throwable, such as the activity being absent, is swallowed
   * and yields false, so pay then sends message 7.
   */
  private static boolean launchPayActivity(Context context)
  {
    boolean started = false;
    try {
      Intent intent = new Intent();
      intent.setClassName(context.getApplicationContext(), "com.belsanex.a.a.s.PA");
      intent.putExtras(new Bundle());
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      started = true;
    }
    catch (Throwable t) {
    }
    return started;
  }

  /**
   * Loads the product list on first use, then searches it linearly by id. Returns null when the
   * list cannot be loaded or no item has that id.
   */
  private String getProductName(Context context, int productCode)
  {
    if (this.productManager.getProductList() == null) {
      this.productManager.loadProducts(context);
    }
    ProductList productList = this.productManager.getProductList();
    if (productList != null) {
      Iterator iterator = productList.items.iterator();
      while (iterator.hasNext()) {
        ProductItem item = (ProductItem)iterator.next();
        if (item.id == productCode) {
          return item.name;
        }
      }
    }
    return null;
  }

  /**
   * Looks up the stored record for the current user and the product id parsed from productInfo;
   * text that is not a number gives id 0. A type other than -1 replaces the loaded type in memory
   * before the check. save only controls whether a counted decrement is written; both callers here
   * pass false.
   */
  private boolean checkPaidRecord(Context context, String productInfo, boolean save, int days, int type) {
    boolean paid = false;
    long uid = PayUtils.getUserId(context);
    int product_id = 0;
    try {
      product_id = Integer.parseInt(productInfo);
    }
    catch (Exception e) {
    }
    this.payRecord.setUserId(uid);
    this.payRecord.setProductId(product_id);
    if (this.payRecord.load()) {
      if ((type != -1) && (this.payRecord.getType() != type)) {
        this.payRecord.setType(type);
      }
      // Counted record: a positive count is reduced by one and means paid, and a count of 0 means
      // not paid. Any other type stores a timestamp and is paid for a number of days.
      if (this.payRecord.getType() == PayType.COUNTED) {
        long count = this.payRecord.getValue();
        if (count > 0L) {
          this.payRecord.setValue(count - 1L);
          if (save) {
            this.payRecord.save();
          }
          paid = true;
        }
      } else {
        // days of -1 means the period comes from the catalogue item with this id; if the catalogue
        // fails to load, the result is false. Example: a record written 3.5 days ago gives 3 whole
        // days, 3 < 7 is paid, but exactly 7 days gives 7 < 7, not paid.
        if (days == -1) {
          if (!this.productManager.loadProducts(context)) {
            return paid;
          }
          Iterator iterator = this.productManager.getProductList().items.iterator();
          while (iterator.hasNext()) {
            ProductItem item = (ProductItem)iterator.next();
            if (item.id == product_id) {
              days = item.period;
              break;
            }
          }
        }
        // whole days since the record was written
        if ((int) ((System.currentTimeMillis() - this.payRecord.getValue()) / 86400000L) < days) {
          paid = true;
        }
      }
    }
    return paid;
  }

  /**
   * Chooses one of three prompts. With no SIM in either slot and no web path, it asks for a SIM.
   * With no order or no product data, it shows a non-cancelable three-button dialog. Otherwise it
   * may skip the prompt: an already paid product reports success at once, and a disabled
   * confirmation runs doPay directly.
   */
  private void showPaymentPrompt(Context context, PayOrder payOrder)
  {
    if (!PayUtils.hasSimCard() && !PayUtils.hasSecondSim() && !usesWebPay()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setMessage("请您插入SIM卡");
      builder.setPositiveButton("确认", new SimConfirmListener(this));
      builder.setOnKeyListener(new SimKeyListener(this));
      this.promptDialog = builder.create();
      this.promptDialog.show();
      this.promptDialog.setCanceledOnTouchOutside(false);
    } else if ((payOrder == null) || (this.productManager.productData == null)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setMessage(PayUtils.decode(noOrderMessageBytes));
      builder.setPositiveButton(PayUtils.decode(positiveLabelBytes), new NoOrderPositiveListener(this));
      builder.setNeutralButton(PayUtils.decode(neutralLabelBytes), new NoOrderNeutralListener(this));
      builder.setCancelable(false);
      builder.setOnCancelListener(new NoOrderCancelListener(this));
      builder.setNegativeButton(PayUtils.decode(negativeLabelBytes), new NoOrderNegativeListener(this));
      builder.setOnKeyListener(new NoOrderKeyListener(this));
      this.promptDialog = builder.create();
      this.promptDialog.show();
      this.promptDialog.setCanceledOnTouchOutside(false);
    } else {
      String message = payOrder.description + getProductName(context, payOrder.productCode);

      // Checks the paid state again here because this path can be reached from continuePay without
      // passing processPay's own check.
      if (isPaid(context, this.productId)) {
        onPayResult(APaymentResult.Success);
      }
      else if (!PaySettings.getInstance().isConfirmEnabled()) {
        doPay(payOrder);
      }
      else if (!showCustomPayDialog(context, payOrder)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        ConfirmPayListener confirmListener = new ConfirmPayListener(this, payOrder);
        builder.setPositiveButton("支付", confirmListener);
        ChgUtils.setOk(confirmListener);
        CancelPayListener cancelListener = new CancelPayListener(this);
        builder.setNegativeButton("取消", cancelListener);
        ChgUtils.setCancel(cancelListener);
        builder.setOnKeyListener(new ConfirmKeyListener(this));
        this.promptDialog = builder.create();
        ChgUtils.setC(context);
        ChgUtils.setD(this.promptDialog);
        ChgUtils.doC();
        this.promptDialog.setCanceledOnTouchOutside(false);
      }
    }
  }

  /**
   * Builds an OK dialog. When otherPayEnabled is set, it adds an "other payment" button once and
   * clears the flag. Like the confirm dialog, it is passed to ChgUtils rather than shown directly.
   */
  private void showMessageDialog(Context context, String message, String title)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage(message);
    builder.setTitle(title);
    MessageOkListener okListener = new MessageOkListener(this);
    builder.setPositiveButton("确定", okListener);
    ChgUtils.setOk(okListener);

    if (this.otherPayEnabled) {
      builder.setNegativeButton("用其它支付方式", new OtherPayListener(this));
      this.otherPayEnabled = false;
    }
    builder.setOnKeyListener(new MessageKeyListener(this));
   	messageDialog = builder.create();
    ChgUtils.setC(context);
    ChgUtils.setD(this.messageDialog);
    ChgUtils.doC();
   	messageDialog.setCanceledOnTouchOutside(false);
  }

  // Entry points used by the dialog and web view helpers of this package.
  static void callShowMessageDialog(PaymentManager manager, Context context, String message, String title)
  {
    manager.showMessageDialog(context, message, title);
  }

  static void callDoPay(PaymentManager manager, PayOrder payOrder)
  {
    manager.doPay(payOrder);
  }

  // Builds the encoded pay request and opens it on the gateway in the given web view.
  static void loadPayPage(PaymentManager manager, WebView view)
  {
    // Picks amount, description and product code from one of three sources. A charge uses
    // chargeAmount with code 0. payWithMode mode 1 uses the fixed order, for example orderAmount
    // 600 with code 0 and an empty app user. Otherwise the catalogue order is used, with a
    // fallback description and amount 400 when no order exists.
    int amount;
    String description;
    int productCode;
    if (manager.payMode == 1) {
      amount = manager.chargeAmount;
      description = manager.chargeDesc == null ? manager.productId : manager.chargeDesc;
      productCode = 0;
    } else if (manager.callMode == 1) {
      description = manager.chargeOrder;
      amount = manager.orderAmount;
      productCode = 0;
      manager.chargeUser = "";
    } else {
      PayOrder order = manager.productManager.findOrder(manager.productId);
      productCode = ProductManager.toProductCode(manager.productId);
      if (order != null) {
        amount = order.price;
        productCode = order.productCode;
        // When doPay forced the web path, the order description is sent; otherwise the product
        // name from the catalogue is sent.
        if (manager.forceWebPay) {
          description = order.description;
        } else {
          description = manager.getProductName(PayUtils.getAppContext(), productCode);
          manager.forceWebPay = false;
        }
      } else {
        description = "小额支付";
        amount = 400;
      }
    }
    // Recorded before building the request so that field 9 and the later token check in
    // verifyPayResult use the same value.
    manager.startTime = System.currentTimeMillis();
    manager.setLoadingText(manager.payMode == 1 ? "充值" : "支付");
    long userId = PayUtils.getUserId(manager.activityContext);
    long time = manager.timeProvider.getTime();
    long startTime = manager.startTime;
    // 1 marks a charge request, 0 an ordinary purchase; it is sent as field 10.
    int chargeFlag = manager.payMode == 1 ? 1 : 0;
    String appUser = manager.chargeUser;
    PayRequest request = new PayRequest();
    request.userId = userId;
    request.productCode = productCode;
    request.description = description;
    request.time = time;
    request.simInfo = PayUtils.getSimInfo(manager.activityContext);
    request.deviceInfo = PayUtils.getDeviceInfo(manager.activityContext);
    request.amount = amount;
    request.model = Build.MODEL;
    request.startTime = startTime;
    request.chargeFlag = chargeFlag != 0 ? 1 : 0;
    request.appUser = appUser;
    Random random = manager.random;
    // The packet is a fixed int and a short, then fields 1 to 11, each written with its tag, and
    // an end marker. It is encrypted with the same 7 that verifyPayResult passes to decrypt,
    // Base64-encoded, and placed as a path segment of the gateway URL.
    PacketWriter writer = new PacketWriter();
    writer.writeInt(303692378);
    writer.writeShort(0);
    PayRequest.writeLong(writer, 1, request.userId);
    PayRequest.writeInt(writer, 2, request.productCode);
    PayRequest.writeInt(writer, 3, request.amount);
    PayRequest.writeString(writer, 4, request.description);
    PayRequest.writeLong(writer, 5, request.time);
    PayRequest.writeString(writer, 6, request.deviceInfo);
    PayRequest.writeString(writer, 7, request.model);
    PayRequest.writeString(writer, 8, request.simInfo);
    PayRequest.writeLong(writer, 9, request.startTime);
    PayRequest.writeInt(writer, 10, request.chargeFlag);
    PayRequest.writeString(writer, 11, request.appUser);
    writer.writeEnd(11, 4);
    view.loadUrl(PaySettings.getInstance().getGatewayUrl() + "/paygate/pay/1/q/"
        + Base64Utils.encode(CipherUtils.encrypt(writer.toByteArray(), 7, random)) + "/");
  }

  /**
   * Creates the static Handler only once, so the first instance to call this becomes its owner and
   * later instances reuse it. pay and payWithMode call it before sending messages on their direct
   * path.
   */
  private void initHandler()
  {
    if (handler == null)
      handler = new PayHandler(this, PayUtils.getWorkerThread().getLooper());
  }

  /**
   * Builds the web pay window: a gradient title bar with a centered title and a cancel button,
   * above a full-size WebView. The view ids set here are what getPayWebView and setLoadingText
   * look up later. activityContext must be an Activity; any failure, including a failed cast, is
   * logged and returns false. On success, loadLoadingPage(0) shows the window.
   */
  final boolean showWebPayView()
  {
    boolean shown = true;
    try {
      Activity activity = (Activity)this.activityContext;

      this.paymentWindow = new PaymentUIWindow(activity);
      activity.setTheme(android.R.style.Theme_Light_NoTitleBar);
      WebView webView = new WebView(activity);
      // Same id that getPayWebView searches for.
      webView.setId(305419913);
      RelativeLayout titleBar = new RelativeLayout(activity);
      TextView titleView = new TextView(activity);
      Button cancelButton = new Button(activity);
      GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -10724260, -15658735 });
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      titleParams.setMargins(10, 2, 10, 2);
      titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

      // Same id that setLoadingText searches for to change the title.
      titleView.setId(305428105);
      titleView.setText("请稍候");
      titleView.setTextAppearance(activity, android.R.style.TextAppearance_WindowTitle);
      titleView.setTextColor(Color.WHITE);
      titleBar.addView(titleView, titleParams);
      webView.requestFocus();
      RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      cancelButton.setId(305419896);
      cancelButton.setText("取消");
      cancelButton.setOnClickListener(new CancelButtonListener(this));
      titleBar.addView(cancelButton, buttonParams);
      titleBar.setBackgroundDrawable(background);
      LinearLayout rootLayout = new LinearLayout(activity);

      rootLayout.setOrientation(LinearLayout.VERTICAL);
      rootLayout.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      WebSettings settings = webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
   	  // From API 17 on, only methods annotated with @JavascriptInterface are visible to page
   	  // scripts, so a separate bean class is registered there under the same "sfpapi" name.
   	  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
   	    webView.addJavascriptInterface(new APaymentJSAPIBeanMR1(this), "sfpapi");
      } else {
        webView.addJavascriptInterface(new APaymentJSAPI(this), "sfpapi");
      }

      webView.setPadding(0, 0, 0, 0);
      LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      webParams.setMargins(0, 0, 0, 0);
      rootLayout.addView(webView, webParams);
      this.paymentWindow.setContentView(rootLayout);
      // The page client and key listener get the WebView itself, so they can act on the page
      // without looking it up again.
      webView.setWebViewClient(new PayWebViewClient(this, webView));
      webView.setOnKeyListener(new WebViewKeyListener(this, webView));
      loadLoadingPage(0);
    } catch (Throwable t) {
      PayUtils.logError(t);
      shown = false;
    }

    return shown;
  }

  /**
   * Dispatches on the current order. No order goes to the no-order prompt, although the SIM prompt
   * still takes precedence. A price of 0 succeeds without charging. A web path that fails to build
   * its window ends in failure, and any other order goes to the confirmation prompt.
   */
  final void continuePay() {
    PayOrder payOrder = this.productManager.findOrder(this.productId);
    if (payOrder == null)
      showPaymentPrompt(this.activityContext, null);
    else if (payOrder.price == 0)
      onPayResult(APaymentResult.Success);
    else if (usesWebPay()) {
      if (!showWebPayView())
        onPayResult(APaymentResult.Failure);
    }
    else
      showPaymentPrompt(this.activityContext, payOrder);
  }

  /**
   * Closes every tracked dialog and window and nulls its field. Errors from dismiss, such as a
   * window already gone, are ignored so the others still close. Returns true if anything was open,
   * which pay treats as a failed resume.
   */
  private boolean dismissAllDialogs()
  {
    boolean dismissed = false;
    if (this.updateDialog != null) {
      try {
        this.updateDialog.dismiss();
      }
      catch (Throwable t) {
      }
      this.updateDialog = null;
      dismissed = true;
    }
    if (this.promptDialog != null) {
      try {
        this.promptDialog.dismiss();
      }
      catch (Throwable t) {
      }
      this.promptDialog = null;
      dismissed = true;
    }
    if (this.progressDialog != null) {
      try {
        this.progressDialog.dismiss();
      }
      catch (Throwable t) {
      }
      this.progressDialog = null;
      dismissed = true;
    }
    if (this.messageDialog != null) {
      try {
        this.messageDialog.dismiss();
      }
      catch (Throwable t) {
      }
      this.messageDialog = null;
      dismissed = true;
    }
    if (this.paymentWindow != null) {
      try {
        this.paymentWindow.dismiss();
      }
      catch (Throwable t) {
      }
      this.paymentWindow = null;
      dismissed = true;
    }

    if (this.webDialog != null) {
      try {
        this.webDialog.dismiss();
      }
      catch (Throwable t) {
      }
      this.webDialog = null;
      dismissed = true;
  }

    return dismissed;
  }

  final void showUpdateDialog(Context context, String message, int dialogType)
  {
    Activity activity = (Activity)this.ownerContext;
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    switch (dialogType) {
    case 0:
      builder.setTitle("有新版本了，是否需要更新");
      if (message != null) {
        builder.setMessage(message);
      }
      builder.setPositiveButton("更新", new UpdateConfirmListener(this, activity, context));
      builder.setNeutralButton("取消", new UpdateCancelListener(this, activity));
      builder.setCancelable(true);
      builder.setOnCancelListener(new UpdateDismissListener(this, activity));
      builder.setNegativeButton("下次再说", new UpdateLaterListener(this, activity));
    }

    this.updateDialog = builder.create();
    this.updateDialog.show();
  }

  /**
   * When the product manager accepts the request, a non-cancelable progress dialog waits and the
   * result comes later through payCallback. Otherwise the web window is tried, and a message
   * dialog is shown if it cannot be built.
   */
  private void doPay(PayOrder payOrder) { 
    if (this.productManager.requestPay(payOrder, this.payCallback)) {
      initHandler();
      this.progressDialog = ProgressDialog.show(this.activityContext, PayUtils.decode(progressTitleBytes), "正在开通服务, 请您稍等");
      this.progressDialog.setCancelable(false);
      this.progressDialog.setOnKeyListener(new ProgressKeyListener());
    }
    else {
      PayUtils.log("APM doPay bForceUserWebPay");
      this.forceWebPay = true;

      if (!showWebPayView()) {
        showMessageDialog(this.activityContext, "支付失败，请您确保手机短信发送功能正常", "温馨提示");
      }
      this.forceWebPay = false;
    }
  }

  /**
   * Stores the type before launching, so the pay() call made by the launched activity knows
   * whether to run processPay (1) or the update dialog (2). Returns whether the launch succeeded.
   */
  private boolean startPayWithType(Context context, int type)
  {
    this.payType = type;
    return launchPayActivity(context);
  }

  /**
   * Charge requests go straight to the web window. Otherwise the extras are copied, unless the
   * same map is passed back, and an already paid product succeeds at once unless the extras carry
   * a Boolean "force" set to true.
   */
  public final void processPay(Map productExtras) {
    if (this.payMode == 1) {
      if (!showWebPayView()) {
        onPayResult(APaymentResult.Failure);
      }
    }
    else {
      if (productExtras == null)
        this.extras = null;
      else if (this.extras != productExtras) {
        this.extras = new HashMap(productExtras);
      }

      Context ctx = this.contextProvider.getContext();
      if (isPaid(ctx, this.productId)) {
        Boolean forceFlag = null;
        if (productExtras != null) {
          forceFlag = (Boolean)productExtras.get("force");
      }
         if ((forceFlag == null) || (!forceFlag)) {
            onPayResult(APaymentResult.Success);
            return;
        }
      }

      // A state of 0 with no order for the product is treated as 2 and triggers a refresh.
      // Example: state 0 and findOrder returns null, so refresh runs; if the checker then reports
      // 1, a cancelable progress dialog shows while StateCheckTask runs on a new thread; otherwise
      // continuePay runs now.
      int state = this.payStateChecker.getState();
      if (state == 0) {
        if (this.productManager.findOrder(this.productId) == null)
          state = 2;
      }

      if (state == 2) {
        this.payStateChecker.refresh();
      }

      if (this.payStateChecker.getState() == 1) {
        String msg = PayUtils.decode(progressMessageBytes);
        initHandler();
        this.progressDialog = ProgressDialog.show(this.activityContext, PayUtils.decode(progressTitleBytes), msg);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(new ProgressCancelListener());
        new Thread(new StateCheckTask(this)).start();
      }
      else
        continuePay();
    }
  }

  /**
   * Used only when the app's string resource "belsanex_payment_ui_type" parses to 2. The layout is
   * looked up as "activity_billing_" followed by the numeric product id, and the dialog falls back
   * to Theme_Dialog when the custom style is absent. If either image button is missing, webDialog
   * is reset and false is returned; a non-numeric product id or any other exception also gives
   * false.
   */
  private boolean showCustomPayDialog(Context context, PayOrder payOrder)
  {
    boolean result = false;
    try {
      int stringId = context.getResources().getIdentifier("belsanex_payment_ui_type", "string", context.getPackageName());
      if ((stringId > 0) &&
        (Integer.valueOf(context.getString(stringId)).intValue() == 2)) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        int styleId = res.getIdentifier("zy_pay_dialog_style", "style", pkg);
        if (styleId == 0) {
          styleId = android.R.style.Theme_Dialog;
        }
        this.webDialog = new Dialog(context, styleId);

        int billingId = res.getIdentifier("activity_billing_" + Integer.valueOf(this.productId), "layout", pkg);
        if (billingId > 0) {
          this.webDialog.setContentView(billingId);

          View cancelBtn = this.webDialog.findViewById(res.getIdentifier("imageButton_cancle", "id", pkg));
          if (cancelBtn == null) {
            this.webDialog = null;
          } else {
            cancelBtn.setOnClickListener(new CustomCancelListener(this));

            View okBtn = this.webDialog.findViewById(res.getIdentifier("imageButton_ok", "id", pkg));
            if (okBtn == null) {
              this.webDialog = null;
            } else {
              okBtn.setOnClickListener(new CustomOkListener(this, payOrder));

              this.webDialog.setOnKeyListener(new CustomKeyListener(this));

              this.webDialog.show();
              this.webDialog.setCancelable(false);
              this.webDialog.setCanceledOnTouchOutside(false);
              result = true;
            }
          }
        }
      }
    }
    catch (Exception e) {
    }

    return result;
  }

  /**
   * Copies the listener, handler and owner activity, then clears all per-call state before
   * notifying, so a listener that starts a new payment does not have its new state wiped
   * afterwards.
   */
  public final void onPayResult(APaymentResult result) {
    Handler handler = this.resultHandler;
    IPaymentResultListener listener = this.resultListener;
    Activity activity = (Activity)this.ownerContext;

    this.resultHandler = null;
    this.resultListener = null;
    this.activityContext = (this.ownerContext = null);
    this.extras = null;
    this.productId = null;
    // A success outside callMode 1 rewrites the record for the product id last set on payRecord by
    // isPaid, setPaid or checkPaidRecord. For a counted item with period 5, the stored count
    // becomes 4, since this purchase uses one; other types store the current time. If the
    // catalogue has no matching item, nothing is saved.
    if ((result == APaymentResult.Success) && (this.callMode != 1)) {
      Context ctx = PayUtils.getAppContext();
      int recordProductId = this.payRecord.getProductId();
      ProductItem matchedItem = new ProductItem();
      boolean found = false;

      if (this.productManager.getProductList() == null) {
        this.productManager.loadProducts(ctx);
      }

      ProductList productList = this.productManager.getProductList();
      if (productList != null) {
        Iterator iterator = productList.items.iterator();
        while (iterator.hasNext()) {
          ProductItem candidate = (ProductItem)iterator.next();
          if (candidate.id == recordProductId) {
            matchedItem.setInfo(candidate.info);
            matchedItem.setName(candidate.name);
            matchedItem.id = recordProductId;
            matchedItem.period = candidate.period;
            matchedItem.type = candidate.type;
            matchedItem.setExtra(candidate.extra);
            found = true;
            break;
          }
        }
      }
      if (found) {
        this.payRecord.setType(matchedItem.type);
        this.payRecord.setValue((long) matchedItem.period);
        if (matchedItem.type == PayType.COUNTED)
          this.payRecord.setValue((long) (matchedItem.period - 1));
        else {
          this.payRecord.setValue(System.currentTimeMillis());
        }
        this.payRecord.save();
      }
    }
    // Finishes the pay activity passed back through "@_"; it stays null on a direct pay call, so
    // nothing is finished there.
    if (activity != null) {
      activity.finish();
    }
    resultCode = result == APaymentResult.Success ? new String("1") : result == 
      APaymentResult.Canceled ? new String("2") : result == 
      APaymentResult.Failure ? new String("3") : result == 
      APaymentResult.OutOfBanance ? new String("4") : new String("3");

    // The listener is called on the caller's Handler when one was given, otherwise on the current
    // thread. Without a listener, the result code string goes to Unity, but only if payForUnity
    // enabled it.
    if (listener != null) {
      if (handler != null)
        handler.post(new PayResultRunnable(listener, result));
      else
        listener.onPaymentCompleted(result);
    }
    else if (useUnityCallback)
      UnityPlayer.UnitySendMessage(this.unityObjectName, this.unityMethodName, resultCode);
  }

  /**
   * Builds a record with a fixed leading tag, user id, current time, product code, device and SIM
   * info, price and a status short (0 for success, 65535 otherwise), uploads it and syncs the
   * store. With no order for productId, the dereference fails and is caught and logged, so nothing
   * is uploaded.
   */
  public final void recordWapPay(boolean succeeded)
  {
    try {
      PayOrder payOrder = this.productManager.findOrder(this.productId);
      WapPayRecord record = new WapPayRecord();
      record.writeTag(68);
      record.writeLong(
        PayUtils.getUserId(this.contextProvider
        .getContext()));
      record.writeLong(System.currentTimeMillis());
      record.writeInt(payOrder.productCode);
      record.writeString(
        PayUtils.getDeviceInfo(PayUtils.getAppContext()), 2);
      record.writeString(
        PayUtils.getSimInfo(PayUtils.getAppContext()), 2);
      record.writeInt(payOrder.price);
      record.writeShort(succeeded ? 0 : 65535);
      record.finish();
      new WapRecordUploader().upload(record.getData(), record.getLength());
      WapRecordStore.sync(this.contextProvider.getContext());
    }
    catch (Throwable t) {
      PayUtils.logError(t);
      PayUtils.log(" addWapPayRecord ---------------");
    }
  }

  /**
   * Acts only on "@" followed by JSON carrying "id" and "type"; any other input, or JSON that
   * fails to parse, is ignored without notice. Example: "@{\"id\":3,\"type\":t}" loads the record
   * for product 3, sets type t, then either decrements a positive count or stamps the current
   * time, and saves.
   */
  public void setPaid(Context context, String productInfo, boolean save)
  {
    try
    {
      JSONObject jo;
      if ((productInfo != null) && (productInfo
        .startsWith("@"))) {
        String product = productInfo.substring(1, productInfo.length());
        jo = new JSONObject(product);
        int product_id = jo.getInt("id");
        int product_type = jo.getInt("type");
        PayUtils.log(product);

        this.payRecord.clear();
        this.payRecord.setUserId(PayUtils.getUserId(PayUtils.getAppContext()));
        this.payRecord.setProductId(product_id);
        this.payRecord.load();
        this.payRecord.setType(product_type);
        if (product_type == PayType.COUNTED) {
          long count = this.payRecord.getValue();
          if (count > 0L)
            this.payRecord.setValue(count - 1L);
        }
        else {
          this.payRecord.setValue(System.currentTimeMillis());
        }
        this.payRecord.save();
        PayUtils.log("SetPaid " + product);
      }
    }
    catch (Throwable t) {
    }
  }

  /**
   * Does nothing when no web window exists; otherwise it changes the title view created in
   * showWebPayView.
   */
  public final void setLoadingText(CharSequence text) {
    if (this.paymentWindow != null)
      ((TextView)this.paymentWindow.findViewById(305428105)).setText(text);
  }

  /**
   * errorId 1 gives a network error page with an extra button that calls sfpapi.settings(); 2
   * gives a signature failure page; any other value gives an unknown error page. Every page has a
   * retry button that calls sfpapi.retry().
   */
  public static String buildErrorHtml(int errorId) {
    String title = null;
    String errorMsg = null;
    boolean fireNetworkSettings = false;
    switch (errorId) {
    case 1:
      title = "联网出现错误，请检查您是否打开了网络";
      errorMsg = "联网出现错误，请检查您的网络比如WIFI是否正常，点击重试以重试";
      fireNetworkSettings = true;
      break;
    case 2:
      title = "签名验证失败";
      errorMsg = "签名验证失败，点击重试以重试";
      break;
    default:
      title = "未知错误";
      errorMsg = "出现未知错误，点击重试以重试";
    }

    StringBuffer buffer = new StringBuffer();

    buffer.append("<html>");
    buffer.append("<head>");
    buffer.append("<title>" + title + "</title>");
    buffer.append("<style>");
    buffer.append("body { margin: 0px;outline: medium none;}");
    buffer.append(".ui-info,.ui-fee {margin: 1em}");
    buffer.append(".ui-seperator { background-color: #000000; color: #F0F0F0;");
    buffer.append("font-size: 11px; padding-top: 3px; padding-bottom: 3px; }");
    buffer.append(".ui-seperator-inner { margin-left: 8px; padding-top: 3px; }");
    buffer.append(".ui-paymethod-btn { background-color: #4040FF;");
    buffer.append("border-left-width: 0; border-right-width: 0;");
    buffer.append("position: relative; font-family: Helvetica,Arial,sans-serif;");
    buffer.append("background: -webkit-gradient(linear, left top, left bottom, color-stop(0%, #FFFFFF), color-stop(100%, #C0C0C0));");
    buffer.append("background: -webkit-linear-gradient(FFFFFF, C0C0C0);");
    buffer.append("background: linear-gradient(#FFFFFF, #C0C0C0) repeat scroll 0 0 #111111;");
    buffer.append("color: #000000; padding-top: 1em; padding-bottom: 1em; padding-left: 8px;}");
    buffer.append(".ui-paymethod-type { text-align:center; font-weight: bold; margin-bottom: 6px; }");
    buffer.append("</style>");
    buffer.append("</head>");
    buffer.append("<body>");
    buffer.append("<div class=\"ui-info\">");
    buffer.append(errorMsg);
    buffer.append("</div>");
    buffer.append("<div class=\"ui-seperator\">");
    buffer.append("<span class=\"ui-seperator-inner\">您可以</span>");
    buffer.append("</div>");
    buffer.append("<div class=\"ui-paymethod-btn\" onclick=\"sfpapi.retry()\">");
    buffer.append("<div><div class=\"ui-paymethod-type\">点击此处进行重试</div></div>");
    buffer.append("</div>");
    if (fireNetworkSettings) {
      buffer.append("<div class=\"ui-paymethod-btn\" onclick=\"sfpapi.settings()\">");
      buffer.append("<div><div class=\"ui-paymethod-type\">点击此处修改网络设置</div></div>");
      buffer.append("</div>");
    }
    buffer.append("</body>");
    buffer.append("</html>");

    return buffer.toString();
  }

  /**
   * Shows an inline GIF spinner page at once, then posts LoadPageTask to the static handler after
   * delay milliseconds and shows the window. paymentWindow must exist and the handler must be
   * initialized before this runs.
   */
  public final void loadLoadingPage(int delay) {
    WebView webView = getPayWebView();
    StringBuffer page = new StringBuffer();

    page.append("<html>");
    page.append("<head>");
    page.append("<title>打开支付界面中，请稍候</title>");
    page.append("<style type=\"text/css\">div.loading {width:20px;height:20px;display:inline-block;");
    page
      .append("background-image: url('data:image/gif;base64,R0lGODlhFAAUAMIAAOTm5PT29Ozu7Pz+/Ozq7Pz6/PTy9P7+/iH/C05FVFNDQVBFMi4wAwEAAAAh+QQJCQAHACwAAAAAFAAUAAADdXiqE0IAEBHGuirAyCMx2DEYHDEZW2RYi+AZxVWgkbBoUhweOBCIHN3uUPAUcKDhguRzAYTKAsQkUWKmKuvFmdUqnFOvgrphWYuSgCRpJX0GG2gIDbAwCfIFXcgErGR3NgsDXAACAjQcMCE4KRJrUShTJgFyCQAh+QQJCQAUACwAAAAAFAAUAIQEAgSMjozMysxERkTk5uT09vQcHhwMCgzs7uykpqRsamz8/vwEBgRUVlTs6uz8+vwkIiQMDgz08vS8urz+/v4AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAFiyAlikuBOAQDNUkxvmKBEjRgA8YEU4tEEw4HQjE4AA4CxOKFoDkkD2YgQJOMZMDojoIluBY/7ZbycD6w1vHI520SxOoyEOVQw4KztF3kru5HbnR/IkFANEt7cg4FQHpqPk8LM3A7cgRLbA6UI5ZibAQSiCIPmQgvC30ECAgSM1WbWK6GT3GtdEEFlCEAIfkECQkAFwAsAAAAABQAFACEBAIEjI6M3NrcREZE7O7sHB4c/Pr8DA4MnJ6cbGps5Obk9Pb0NDY0pKakBAYEVFZU9PL0JCIk/P78FBIUbG5s7OrsrKqs/v7+AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABYzgJYrSQlSKEz3NMr7igio0YAOFBV8SRCuVCiExONwShheBVoEkR4SAEZAYyYDPnaBga/B+2d1FYCxArhAxLMBAQJaKsNrARFXUu+AvjVf+FHx9InB2giN6MxKGdEALQIF4Pk0SM3IwjAqKPlhzYCObgIojBptCLxJwNAQEEDM0TjtXrkCPeKSIQQtyIQAh+QQJCQAZACwAAAAAFAAUAIQEAgSMjoxERkTc2tzs7uxsamwcHhz8+vwMDgzExsRUUlSkpqTk5uT09vR0dnQEBgRMSkz08vRsbmwkIiT8/vwUEhRUVlSsqqzs6uz+/v4AAAAAAAAFkGAmilRDYMwzKUszvmKDMjRgA8YFZ1REMxgMoSBA3AqHF4GGiSRHhIARUBjJgM/dwGBb8H7ZXWZgNESuETEs0F0ywuqIUYHCqHcQHC19fxVse31+NnWCIwkBDjMUhgdMDUB8fT5NFDNwMI40jD5YappvI50MEYwjB51CLxRuNAQEETN7mFeyQJF3qEFAQQ1wIQAh+QQJCQAcACwAAAAAFAAUAIQEAgSMjozc2txEQkTs7uxsamwcHhycnpzk5uRUUlT8+vwMDgykpqTk4uRMSkz09vQEBgTc3txERkT08vRsbmwkIiSkoqTs6uxUVlT8/vwUEhSsqqz+/v4AAAAAAAAAAAAFnyAnitlDXAhUJcwzvuJzNUgN3ICxwVw20YjLhVAYLHAFxYtQu0yUI0LgCCiMZI0LlCcw3Bi9GmLL4wiOhgl2UoYFbhYCLdN+TY4J1KUOc+RqbHwjBTeAgoM3MwSHIhI5TAh0gncACQ9BgXxvAAcZM2N8ZzkuE01kLwoRAwBgIqWAkiIKrw0HLxmQNQQEEyhiBLFXM75NmHU+J0FCE8EcIQAh+QQJCQAbACwAAAAAFAAUAIQEAgSMjoxERkTMzszs6uwkIiRsamz09vQUEhSkoqRUUlQMDgzk5uT08vR8enz8/vysqqwEBgRMSkzc2tzs7uw8Pjxsbmz8+vwcHhykpqRUVlT+/v4AAAAAAAAAAAAAAAAFmOAmis9BEUxUKNkxvuKBMjRgAxgEb09DMwQCxSBY3AyXF4VGaCRHlIARYBjJgM/dBGPL8H7Z3WZixDSuDTEsYEssGWF1w6hAEdQ7CY6Wxr8MNnx+fzZ2gyMCODMPh3MACgdAfX5sAAkPM3EwZDhpPlhqW10jnwwNjKRSNlUjD280FBQNBBVHLjBXMzQOOF5qF7N2BAMJtyMhACH5BAkJABoALAAAAAAUABQAhAQCBIyOjERGRNza3Ozu7GxqbBweHMTGxPz6/AwODKSipFRSVOTm5PT29Hx+fKyqrAQGBExKTPTy9GxubCQiJPz+/BQSFKSmpFRWVOzq7P7+/gAAAAAAAAAAAAAAAAAAAAWboCaKVUNkDEQtVzO+YoMyNGADxgNrlUQzmQyhIEjcCogXgZaRJEeEgBFgGMmAz93AYLvwftmdZmA0SK4SMSxgUywZYbXEuEBl1LsIjpbGvwo2fH5/NnaDIwI4MxWHcwALDUB9fmwAChUzcTBkOGk+WGpbXSOfDBKMpFI2VSMVbwwHEQVEU1QuMFcONzcGXmoIDQ4GEBAGCwq3IyEAIfkECQkAGgAsAAAAABQAFACEBAIEjI6MREZE3Nrc7O7sHB4cbGpspKak/Pr8DA4MVFJU5Obk9Pb0LC4svLq8BAYEpKKkTEpM9PL0JCIkbG5srKqs/P78FBIUVFZU7Ors/v7+AAAAAAAAAAAAAAAAAAAABZ6gJooWQ2TLMykHM74igy40YANFBWuWRC+ZDMEgSNwMiBeBlpEkR4SAEWAYyYDP3aBgO/B+2Z1mYCxIrhIxLGCDLBdhtcSoQGXUuwiOlsa/DDZ8fn82doMjAjgzFodzAAoMQH1+bAAQFjNxMGQ4aT4VDQNqW10jDjYJAZMaElI2VSMIgKgCBkRTVC4wB1w3vgVeagwQCgUPDwUKELojIQAh+QQJCQAaACwAAAAAFAAUAIQEAgSMjoxERkTc2tzs7uxsamwcHhz09vRUUlQMDgykoqTk5uT08vT8/vxcWlysqqwEBgRMSkzc2tzs7uxsbmwkIiT8+vxUVlQUEhSkpqT+/v4AAAAAAAAAAAAAAAAAAAAFoaAmikeGVNBCTEczvuJjADSw3LcEa1ZRJ4ICgaAaJAqWF4WWCExeFsaFVhg9aAbdTjOo0DKawyyh3WokCYCBoaAFzK8ATYEAJBjw0SSNmAnyLxFqEABVgCI+NYaHiX6HIgJqdXeHDHxtAG+AcgAKYnZlWwMYangZNBWhL11fI4lNeCMMAWmFUIl2QQUCtYUHOxkzNcMGYGYHdAYQEAYInjAhACH5BAkJABoALAAAAAAUABQAhAQCBIyOjERGRNza3Ozu7BweHGxqbJyenPz6/AwODFRSVKSmpOTm5PT29DQyNAQGBExKTPTy9CQiJGxubKSipPz+/BQSFFRWVKyqrOzq7P7+/gAAAAAAAAAAAAAAAAAAAAWeoCaKzaJID5MRTTW+IlYANMDcdwNriFEnAkMmo7pFXKMJLREgvBCRojNGKwx2IgRO15glrtgsDkGhBcIvwsFBUQASEfQokgAoZgL5CwIoPAAGeiM+NYGCGoR4hxoCfW5wgnR2ZQBnegE0B11vYGEDdQU6CzQSnTADMwALg0sBcXMBdYBPhG9BBgKygDowC6k1NQWrYQ1tfg8FChS8IyEAIfkECQkAGgAsAAAAABQAFACEBAIEjI6MREZE3NrcZGZk7O7sHB4c/Pr8DA4MpKKkVFJUfH585ObkbG5s9Pb0rKqsBAYETEpMbGps9PL0JCIk/P78FBIUpKakVFZU7Ors/v7+AAAAAAAAAAAAAAAAAAAABaWgJorOpVAQkxVONb7iYwA0wNy3A2uHVCMCQiGjuk1cowYNESi8DhMiwxmjGQY70aE40ThmCGxWe8scErTA+DXJKQCI7pqsmgnmrwwRApDgRwU3NH5/GoEMdoUaBBELb3F/EwgACmgAangBNAlfcGJjA5MGXRc0FJ8wAzMAFyM+cAFyIhMBkwAETwQ/AhISAra3BzsXqzU1Bq1jDgkKBhAQBpU6LyEAIfkECQkAGQAsAAAAABQAFACEBAIEjI6MREZE3Nrc7O7sHB4cbGps/Pr8DA4MpKKkVFJU5Obk9Pb0JCYkrKqsBAYETEpM9PL0JCIkbG5s/P78FBIUpKakVFZU7Ors/v7+AAAAAAAAAAAAAAAAAAAAAAAABaFgJoqMpUjPghEMNb6iUwA0sNw3A2eHUSMCAwajukVcowkNESC8DpGiM0YrDHaiA07HmCGu2OwNc0jQAuFXdMFQABCR9Eirmgnkr+HiATDgRwQ3NH5/GYELdoWGRG5wfxRjZgBoeGsRXW9gYQxjBxkWNBKaMAMNAQtxIj5vAakiEQEINA5Pq29BBgKyg54wFjM1wQUWaQwJCgUPDwUKCTovIQAh+QQJCQAaACwAAAAAFAAUAIQEAgSMjoxERkTc2txkZmTs7uwcHhxUUlT8+vwMDgykoqTk5uRsbmz09vRcWlysqqwEBgRMSkxsamz08vQkIiRUVlT8/vwUEhSkpqTs6uz+/v4AAAAAAAAAAAAAAAAAAAAFn6Amig12UNCSFY01vuJjADSw3HcDa4hUJwJCIaO6TVwjBi0RKLwQE+LCGaMZBjsRojjRNGYJbFZ7yyAUtMD4NckdAInumqyaCeavDBECkOBHBTc0fn8agQt2hYZEb3F/FmVoAGp4bQsTX3BiYw1EZhoYNBSbMJ1GIz5wAXIiFpaXTwQ/AhISAhg4Ewg7GDM1NA4qrDsNCgcGEBAGBC0wIQAh+QQJCQAZACwAAAAAFAAUAIQEAgSMjozc2txERkTs7uwcHhxsamykpqT8+vwMDgxUUlTk5uT09vS0trQEBgSkoqRMSkz08vQkIiRsbmysqqz8/vwUEhRUVlTs6uz+/v4AAAAAAAAAAAAAAAAAAAAAAAAFnGAmisyhSM6CEUw1viJVADSw3DcDZ4hRJwMDBqO6RVyjCS0RILwQkaIzRisIdiIETseYJa7Y7A2DeNAC4Vd0wVAAEpH0SKuaDeSv4cIBMOBHBDc0fn8ZgQt2hYZEbnB/FWNmAGh4axFdb2BhDERkGQc0EpownEYjPm8BcSMVawurWagABQQEEUQ4EQg7BzMKRTgYsDsMDw24K0cwIQAh+QQJCQAaACwAAAAAFAAUAIQEAgSMjoxERkTU0tTs6uwcHhxsamz09vQMDgykoqRUUlTk5uT08vQsKiz8/vysqqwEBgRMSkzc2tzs7uwkIiRsbmz8+vwUEhSkpqRUVlT+/v4AAAAAAAAAAAAAAAAAAAAFm6AmigemUNBCTIczvuJTADSw3PcBa5ZRIwIDgaC6MVyjCg0RmLwsjKIzRitIdiILTneYIa7Y7I1gSdAC4Vd0cVAAEIz0SKuaCeSv4QICMOBHEzc0fn8agQt2hYZEbnB/DmNmAGh4awxdb2BhB0RkGhgADQM6WBZEC3EiARJGSFkHOKkiDoc3ExMMp0YWO5xFOJ2yOw65nUMMvC8hACH5BAkJABoALAAAAAAUABQAhAQCBISGhERGRMTGxOTm5GxqbPT29BweHAwODKSmpFRSVOzu7HRydPz+/AQGBIyOjExKTNza3Ozq7GxubPz6/CQiJBQSFKyqrFRWVPTy9P7+/gAAAAAAAAAAAAAAAAAAAAWToCaKRqJUDiEtRjO+4nUANEDctwFrVFEjgoJEorplXKMJDfFYvCiZojNGO0R2IgpOZ5ghrtjsTUJJ0B7hV5RgUAAQmfRIq5oJ5K8hgVbAjxY3DgB9fhqABAwBA4UaeodIcnQSBipxeFESR0QEFJE4LmtkYXScI2sER0+hU1mHNwsLGZtGnTAGRLNFmWlQekOTtSMhACH5BAkJABYALAAAAAAUABQAhAQCBIyOjNza3ERGROzu7BweHPz6/AwODKSmpGxqbOTm5PT29KyurAQGBFRWVPTy9CQiJPz+/BQSFKyqrGxubOzq7P7+/gAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAWMoCWKC+JAjVIRSzS+4lQANKDc9wJbRlIfg0Sloro9XCMK7RAgvAyPojNGKwh2IgNOt5gdrtjsrQJlDALhV1SxIKgM6VGEOFTFX3TjfeTGPfYifXSAFnVECkhxWioLKn93URVHh3Bpi4gWa2Rhl5WZfok8mlMiEX03BAQPh0aeIwt5OHSPWFCGQwuuFiEAOw==');")
      .append("}</style>").append("</head>").append("<body>")
      .append("<table style=\"width:100%; height:100%; text-align:center;\">")
      .append("<tr><td align=\"center\"><table><tr><td><div class=\"loading\"></div></td><td><span>打开支付界面中，请稍候……</span></td></tr></table></td></tr>")
      .append("</table>").append("</body>").append("</html>");

    setLoadingText("请稍候");
    webView.loadDataWithBaseURL(null, page.toString(), "text/html", "UTF-8", null);

    handler.postDelayed(new LoadPageTask(this), delay);

    this.paymentWindow.show();
  }

  public void pay(Context context, String productId, IPaymentResultListener listener, Handler handler, Map extras)
  {
    this.callMode = 0;
    if ((context == null) && (extras != null) && (extras.containsKey("@_"))) {
      this.activityContext = (this.ownerContext = (Context)extras.get("@_"));
      if (dismissAllDialogs()) {
        onPayResult(APaymentResult.Failure);
      } else
        switch (this.payType) {
        case 1:
          processPay(this.extras); break;
        case 2:
          showUpdateDialog(this.activityContext, this.pendingMessage, this.pendingType);
        }
    }
    else {
      PayUtils.log("----------PAY-------------" + productId);

      initHandler();

      this.resultHandler = handler;
      this.resultListener = listener;
      this.activityContext = context;
      this.ownerContext = null;
      this.productId = productId;
      this.payType = 0;
      try
      {
        if ((extras == null) || (!extras.containsKey("@CHARGE"))) {
          this.payMode = 0;
        } else {
          this.payMode = 1;
          this.chargeAmount = (Integer)extras.get("@CHARGE");
          this.chargeDesc = ((String)extras.get("@DESC"));
          this.chargeUser = ((String)extras.get("@APPUSER"));
        }
      } catch (Throwable t) {
        PayUtils.logError(t);
        this.payMode = 0;
      }

      // With an active Activity window, the work is posted to the handler as message 2. Otherwise
      // the pay activity is launched with payType 1, and message 7 is sent if that launch fails.
      Context activity = this.activityContext;
      if ((activity instanceof Activity) && (((Activity)activity).getWindow() != null)
        && (((Activity)activity).getWindow().isActive())) {
        PaymentManager.handler.sendEmptyMessage(2);
      }
      else
        if (!startPayWithType(this.activityContext, 1))
          PaymentManager.handler.sendEmptyMessage(7);
    }
  }

  /**
   * Accepts only an Activity context, a listener, a description and mode 1 or 2; otherwise it
   * returns false. In mode 1, productId carries the amount, so "600" gives orderAmount 600 and
   * productId "0", while a non-numeric value returns false. Mode 2 keeps productId and sends
   * message 2 instead of 9.
   */
  public final boolean payWithMode(Context context, String productId, String description, int mode, IPaymentResultListener listener, Handler handler)
  {
    boolean accepted = true;
    if ((context instanceof Activity) && (listener != null) && (description != null) && ((mode == 1) || (mode == 2))) {
      try {
        initHandler();
        this.resultHandler = handler;
        this.resultListener = listener;
        this.activityContext = context;
        this.ownerContext = null;
        this.productId = "0";
        this.callMode = mode;
        this.chargeOrder = description;
        this.payMode = 0;
        if (mode == 1) {
          this.orderAmount = Integer.parseInt(productId);
          this.productId = "0";
        } else {
          this.orderAmount = 0;
          this.productId = productId;
        }
        PaymentManager.handler.sendEmptyMessage(mode != 2 ? 9 : 2);
      } catch (Throwable t) {
        accepted = false;
      }
    } else {
      accepted = false;
    }
    return accepted;
  }

  /**
   * Keeps the message and type for the resumed pay() call, then launches the pay activity with
   * payType 2; the launch result is not reported.
   */
  public final void deferPayDialog(Context context, String message, int dialogType)
  {
    this.pendingMessage = message;
    this.pendingType = dialogType;

    startPayWithType(context, 2);
  }

  /**
   * Unity delivery is enabled only when both names are given. resultCode reads "5" until
   * onPayResult replaces it. No listener is passed, so the result can only reach Unity.
   */
  public final void payForUnity(Context context, String productId, String unityObjectName, String unityMethodName) {
    if ((unityObjectName != null) && (unityMethodName != null)) {
      this.unityObjectName = unityObjectName;
      this.unityMethodName = unityMethodName;
      useUnityCallback = true;
    }

    resultCode = "5";
    pay(context, productId, null, null, null);
  }

  /**
   * Returns null before showWebPayView has built a window or after dismissAllDialogs cleared it.
   */
  public final WebView getPayWebView()
  {
    if (this.paymentWindow == null) {
      return null;
    }
    return (WebView)this.paymentWindow.findViewById(305419913);
  }

  /**
   * An "@" JSON form supplies the id, type and days directly; any other value is taken as a
   * numeric product id whose period comes from the catalogue. Example:
   * "@{\"id\":12,\"type\":t,\"time\":30}" checks product 12 with type t and 30 days. Any exception
   * gives false.
   */
  public boolean isPaid(Context context, String productInfo) {
    boolean paid = false;
    try {
      if ((productInfo != null) && (productInfo
        .startsWith("@"))) {
        String product = productInfo.substring(1, productInfo.length());
        JSONObject jo = new JSONObject(product);
        int id = jo.getInt("id");
        int type = jo.getInt("type");
        int time = jo.getInt("time");
        PayUtils.log("isPaid = " + product);
        paid = checkPaidRecord(context, "" + id, false, time, type);
        PayUtils.log("isPaid R = " + paid);
      }
      else {
        paid = checkPaidRecord(context, productInfo, false, -1, -1);
      }
    }
    catch (Throwable t) {
      paid = false;
    }
    return paid;
  }

  // Checks that a server token matches the current product and pay start time.
  public final boolean verifyPayResult(String encodedToken)
  {
    // Must run while productId and startTime still hold the current payment's values, because
    // onPayResult clears productId.
    boolean flag = false;
    try {
      PayToken paytoken = new PayToken();
      byte token[] = Base64Utils.decode(encodedToken);
      // Decrypts with the same 7 used in loadPayPage, then reads a var-int header length, which
      // must leave bytes after it, and a body length, which must equal all that remains.
      token = CipherUtils.decrypt(token, 7);
      ByteReader bytereader = new ByteReader(token);
      int headerLength = bytereader.readVarInt();
      boolean valid = false;
      if (headerLength >= 0 && headerLength < bytereader.remaining()) {
        byte header[] = new byte[headerLength];
        bytereader.readBytes(header, headerLength);
        int bodyLength = bytereader.readVarInt();
        // The header must be empty and the body must start with a fixed int before the field count
        // is read.
        if (bodyLength > 0 && bodyLength == bytereader.remaining())
          if (headerLength == 0 && 
            bytereader.readInt() == -89828151) {
            int fieldCount = bytereader.readVarInt();
            for (int i = 0; i < fieldCount && 
            !bytereader.overflow; i++) {
              boolean handled = false;
              // Tags 1 to 4 skip two bytes and then read a fixed-size value; only tag 2 (product
              // code) and tag 4 (timestamp) are kept. Any other tag is followed by a var-int
              // length that is skipped.
              switch (bytereader.readVarInt()) {
              case 1:
                bytereader.skip(2);
                handled = true;
                bytereader.readLong();
                break;

              case 2:
                bytereader.skip(2);
                handled = true;
                paytoken.productCode = bytereader.readInt();
                break;

              case 3:
                bytereader.skip(2);
                handled = true;
                bytereader.readLong();
                break;

              case 4:
                bytereader.skip(2);
                handled = true;
                paytoken.timestamp = bytereader.readLong();
                break;
              }

              if (!handled) {
                int skipLength = bytereader.readVarInt();
                bytereader.skip(skipLength);
              }
            }

            if ((!bytereader.overflow) || (bytereader.remaining() > 0))
              valid = true;
          }
      }
      // Accepts the token only if its product code matches the current product id and its
      // timestamp equals startTime from the last loadPayPage; any exception leaves the result
      // false.
      if ((valid) && (paytoken.productCode == ProductManager.toProductCode(productId)) && 
        (paytoken.timestamp == startTime)) {
        flag = true;
      }
    } catch (Throwable t) { 
        PayUtils.logError(t); }
    return flag;
  }
}
