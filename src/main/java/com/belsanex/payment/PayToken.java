package com.belsanex.payment;

// What a gateway token says: the product paid for and the start time of the pay it answers.
class PayToken {
  int productCode;
  /**
   * Must equal PaymentManager.startTime exactly for the token to verify.
   */
  long timestamp;
}
