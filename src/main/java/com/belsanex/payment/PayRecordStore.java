package com.belsanex.payment;

import android.content.SharedPreferences;

// The paid records, kept in the app's preferences: (user, product) -> (type, value). The value is
// the uses left of a PayType.COUNTED product, or else the time of the pay in milliseconds. The
// store keeps the ids last set, so a record can be saved again without setting them.
class PayRecordStore {
  private long userId;
  private int productId;
  private int type;
  private long value;

  void clear() {
    userId = 0;
    productId = 0;
    type = 0;
    value = 0;
  }

  void setUserId(long userId) {
    this.userId = userId;
  }

  void setProductId(int productId) {
    this.productId = productId;
  }

  int getProductId() {
    return productId;
  }

  int getType() {
    return type;
  }

  void setType(int type) {
    this.type = type;
  }

  long getValue() {
    return value;
  }

  void setValue(long value) {
    this.value = value;
  }

  // reads the record of the ids set; false when there is none
  boolean load() {
    SharedPreferences prefs = prefs();
    String key = key();
    // A record exists when its value key is present; its type key alone does not count.
    if (!prefs.contains(key + ".value")) {
      type = 0;
      value = 0;
      return false;
    }
    type = prefs.getInt(key + ".type", 0);
    value = prefs.getLong(key + ".value", 0);
    return true;
  }

  void save() {
    String key = key();
    // commit writes synchronously, so the record is stored before onPayResult tells the caller.
    prefs().edit().putInt(key + ".type", type).putLong(key + ".value", value).commit();
  }

  private String key() {
    // Example: user 5 and product 12 give "5.12", stored as "5.12.type" and "5.12.value".
    return userId + "." + productId;
  }

  private static SharedPreferences prefs() {
    return PayUtils.getAppContext().getSharedPreferences("belsanex_pay_records", 0);
  }
}
