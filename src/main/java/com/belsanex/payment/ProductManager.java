package com.belsanex.payment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

// The product catalogue (products.properties, shipped with the library) and carrier pay by SMS.
class ProductManager {
  private static final String SMS_SENT = "com.belsanex.payment.SMS_SENT";
  // the catalogue as read; null until it is loaded
  Properties productData;
  private ProductList productList;
  private final Map<Integer, PayOrder> orders = new HashMap<Integer, PayOrder>();

  /**
   * A null or non-numeric id gives 0. That matches no product unless the catalogue has a key
   * product.0.
   */
  static int toProductCode(String productId) {
    try {
      return Integer.parseInt(productId);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Loads only once, and later calls return true without reading again. One bad entry discards all
   * orders and leaves productData null, so the next call tries again.
   */
  synchronized boolean loadProducts(Context context) {
    if (productData != null) {
      return true;
    }
    Properties data = new Properties();
    ProductList list = new ProductList();
    try {
      // Read from the classpath next to this class, not from the app's assets. If the file is
      // missing, in is null, and the exception that follows makes the load fail.
      InputStream in = ProductManager.class.getResourceAsStream("products.properties");
      try {
        data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
      } finally {
        in.close();
      }
      for (String key : data.stringPropertyNames()) {
        if (!key.startsWith("product.")) {
          continue;
        }
        // Value layout: price|period|type|smsCode|info|name, for example "100|30|0||Coins|Pack".
        // The -1 keeps empty trailing fields, so an empty name still gives six fields.
        String[] fields = data.getProperty(key).split("\\|", -1);
        ProductItem item = new ProductItem();
        // Drops "product.", which is 8 characters, so "product.12" gives id 12.
        item.id = Integer.parseInt(key.substring(8));
        item.period = Integer.parseInt(fields[1]);
        item.type = Integer.parseInt(fields[2]);
        item.setExtra(fields[3].isEmpty() ? null : fields[3]);
        item.setInfo(fields[4]);
        item.setName(fields[5]);
        list.items.add(item);
        PayOrder order = new PayOrder();
        order.productCode = item.id;
        order.price = Integer.parseInt(fields[0]);
        order.smsCode = item.extra;
        order.description = item.info;
        orders.put(item.id, order);
      }
    } catch (Exception e) {
      PayUtils.logError(e);
      orders.clear();
      return false;
    }
    // Set only after every entry has parsed, so callers never see a catalogue that was only half
    // read.
    productList = list;
    productData = data;
    return true;
  }

  synchronized ProductList getProductList() {
    return productList;
  }

  // the order for a product id, or null when it is not in the loaded catalogue
  synchronized PayOrder findOrder(String productId) {
    return orders.get(toProductCode(productId));
  }

  synchronized boolean prefersWebPay() {
    return productData != null && "1".equals(productData.getProperty("webpay"));
  }

  // Sends the order's SMS code to the carrier; the send result reaches the callback. False when
  // the order cannot be paid by SMS here, so that the caller falls back to web pay.
  boolean requestPay(PayOrder order, PayCallback callback) {
    String to = productData == null ? null : productData.getProperty("sms.to");
    if (order.smsCode == null || to == null || !PayUtils.hasSimCard()) {
      return false;
    }
    try {
      Context context = PayUtils.getAppContext();
      // Registered before the send so the sent broadcast cannot be missed. It is unregistered here
      // only when sending fails.
      context.registerReceiver(callback, new IntentFilter(SMS_SENT));
      // setPackage keeps the sent broadcast inside this app.
      Intent sent = new Intent(SMS_SENT).setPackage(context.getPackageName());
      SmsManager.getDefault().sendTextMessage(to, null, order.smsCode,
        PendingIntent.getBroadcast(context, order.productCode, sent, PendingIntent.FLAG_IMMUTABLE), null);
      return true;
    } catch (Throwable t) {
      PayUtils.logError(t);
      try {
        PayUtils.getAppContext().unregisterReceiver(callback);
      } catch (Throwable u) {
      }
      return false;
    }
  }
}
