package com.belsanex.payment;

// Kinds of paid record, as written in the catalogue and in "@{\"type\":...}" product info.
// A COUNTED record holds the uses left; any other type is timed: it holds the time of the pay and
// lasts the product's period in days. -1 in a check means "the type the record has".
final class PayType {
  /**
   * Only this value is named; every other type counts as timed.
   */
  static final int COUNTED = 1;

  private PayType() {
  }
}
