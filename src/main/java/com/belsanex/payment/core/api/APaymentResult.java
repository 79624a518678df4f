package com.belsanex.payment.core.api;

// How a pay ended. The spelling of OutOfBanance is part of the API.
public enum APaymentResult {
  /**
   * Canceled is the user's choice to leave; Failure is a pay that could not proceed.
   */
  Success, Canceled, Failure, OutOfBanance
}
