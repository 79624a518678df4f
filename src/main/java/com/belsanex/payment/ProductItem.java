package com.belsanex.payment;

// A product of the catalogue: period is its days of validity, or its number of uses when its type
// is PayType.COUNTED; info is its order description and extra its SMS code.
class ProductItem {
  /**
   * The number after "product." in the catalogue key; it is also the key of the product's
   * PayOrder.
   */
  int id;
  int period;
  int type;
  String name;
  String info;
  String extra;

  void setName(String name) {
    this.name = name;
  }

  void setInfo(String info) {
    this.info = info;
  }

  void setExtra(String extra) {
    this.extra = extra;
  }
}
