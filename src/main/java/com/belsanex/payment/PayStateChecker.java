package com.belsanex.payment;

import android.os.Handler;

// Whether the order data (the catalogue) is ready: 0 ready, 1 a refresh is running, 2 stale.
class PayStateChecker {
  private final ProductManager products;
  private volatile int state = 2;

  PayStateChecker(ProductManager products) {
    this.products = products;
  }

  int getState() {
    if (state != 1) {
      // While no refresh runs, the state follows whether the catalogue is loaded.
      state = products.productData != null ? 0 : 2;
    }
    return state;
  }

  // Loads the order data on the worker thread; the state is 1 until that ends.
  synchronized void refresh() {
    if (state == 1) {
      return;
    }
    // Set before posting, so a second refresh, or getState on another thread, sees 1.
    state = 1;
    new Handler(PayUtils.getWorkerThread().getLooper()).post(new Runnable() {
      public void run() {
        state = products.loadProducts(PayUtils.getAppContext()) ? 0 : 2;
      }
    });
  }
}
