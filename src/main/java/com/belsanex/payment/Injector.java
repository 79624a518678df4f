package com.belsanex.payment;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

// Creates the one PaymentManager of the process and its services, and fills its @Injected fields.
public final class Injector {
  static PaymentManager manager;

  private Injector() {
  }

  public static synchronized PaymentManager getPaymentManager(Context context) {
    if (manager == null) {
      // The application context is kept, so the manager never holds the first caller's activity.
      PayUtils.setAppContext(context.getApplicationContext());
      ProductManager products = new ProductManager();
      Map<Object, Object> services = new HashMap<Object, Object>();
      services.put("au", new PayStateChecker(products));
      services.put("apv", new ChannelConfig());
      services.put("pu", new WapRecordStore());
      services.put("i", new AppContextProvider());
      services.put(PayRecordStore.class, new PayRecordStore());
      services.put(TimeProvider.class, new TimeProvider());
      services.put(ProductManager.class, products);
      PaymentManager m = new PaymentManager();
      try {
        for (Field field : PaymentManager.class.getDeclaredFields()) {
          Injected injected = field.getAnnotation(Injected.class);
          if (injected == null) {
            continue;
          }
          // An empty name looks the service up by the field's type, and a name by its string key.
          Object service = services.get(injected.name().isEmpty() ? field.getType() : injected.name());
          // A missing or mistyped service fails at once, since isInstance of null is false,
          // instead of leaving a null field.
          if (!field.getType().isInstance(service)) {
            throw new IllegalStateException("no service for " + field.getName());
          }
          field.setAccessible(true);
          field.set(m, service);
        }
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
      // Published only after every field is set, under the class lock.
      manager = m;
    }
    return manager;
  }
}
