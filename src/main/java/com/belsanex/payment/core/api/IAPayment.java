package com.belsanex.payment.core.api;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

// What a caller of the payment library uses: pay for a product, and check or set its paid record.
public interface IAPayment {
  void pay(Context context, String productId, IPaymentResultListener listener, Handler handler, Map extras);

  /**
   * Keyed by productInfo, which need not be the productId that pay takes.
   */
  boolean isPaid(Context context, String productInfo);

  void setPaid(Context context, String productInfo, boolean save);
}
