package com.belsanex.payment;

// One product as it is ordered: price in the smallest unit (fen), and the code sent by SMS for a
// carrier pay (null when the product cannot be paid that way).
class PayOrder {
  String description;
  int productCode;
  /**
   * 400 means 4.00; a price of 0 counts as paid at once in continuePay.
   */
  int price;
  String smsCode;
}
