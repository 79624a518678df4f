package com.belsanex.payment;

// The time a pay request is made at, in milliseconds.
class TimeProvider {
  long getTime() {
    // Wall-clock time, so it moves if the device clock is changed.
    return System.currentTimeMillis();
  }
}
