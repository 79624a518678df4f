package com.belsanex.a.a.s;

import android.app.Activity;
import android.os.Bundle;

import com.belsanex.payment.Injector;

import java.util.HashMap;
import java.util.Map;

// The activity that PaymentManager starts when it was called without one: it hands itself to the
// manager, which shows the pay or update dialog on it and finishes it when done.
public class PA extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The "@_" key carries this activity; pay() with a null context takes it as the activity to
    // show the pending step on.
    Map<String, Object> extras = new HashMap<String, Object>();
    extras.put("@_", this);
    Injector.getPaymentManager(this).pay(null, null, null, null, extras);
  }
}
