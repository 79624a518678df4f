package com.belsanex.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.SecureRandom;

// Helpers of the payment library.
public final class PayUtils {
  private static final String TAG = "BelsanexPay";
  private static Context appContext;
  private static HandlerThread worker;

  private PayUtils() {
  }

  // Renders hidden bytes as hexadecimal digits: they stay hidden and are never read as text.
  static String decode(byte[] bytes) {
    StringBuilder s = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      // Two lowercase digits for each byte, high nibble first: byte -1 gives "ff".
      s.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
    }
    return s.toString();
  }

  static void setAppContext(Context context) {
    appContext = context;
  }

  public static Context getAppContext() {
    return appContext;
  }

  // this install's user id: a random number made once and kept
  static synchronized long getUserId(Context context) {
    // A null context falls back to the app context.
    SharedPreferences prefs = (context != null ? context : appContext).getSharedPreferences("belsanex_pay", 0);
    long id = prefs.getLong("uid", 0);
    if (id == 0) {
      // Masked to positive and forced odd, so the id is never 0, the value that marks "none yet".
      id = new SecureRandom().nextLong() & Long.MAX_VALUE | 1;
      prefs.edit().putLong("uid", id).commit();
    }
    return id;
  }

  static boolean hasSimCard() {
    return telephony(appContext).getSimState() == TelephonyManager.SIM_STATE_READY;
  }

  static boolean hasSecondSim() {
    try {
      // SubscriptionManager may be missing on older Android or need a permission; any failure
      // means no second SIM.
      return SubscriptionManager.from(appContext).getActiveSubscriptionInfoCount() > 1;
    } catch (Throwable t) {
      return false;
    }
  }

  // the SIM's subscriber id, or null when it cannot be read
  static String getSimInfo(Context context) {
    try {
      return telephony(context).getSubscriberId();
    } catch (Throwable t) {
      return null;
    }
  }

  // the device id, or null when it cannot be read
  static String getDeviceInfo(Context context) {
    try {
      return telephony(context).getDeviceId();
    } catch (Throwable t) {
      return null;
    }
  }

  private static TelephonyManager telephony(Context context) {
    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  // the library's one worker thread, started when first needed
  static synchronized HandlerThread getWorkerThread() {
    // A worker that has quit is replaced, so callers always get a live looper.
    if (worker == null || !worker.isAlive()) {
      worker = new HandlerThread("belsanex-pay");
      worker.start();
    }
    return worker;
  }

  static void log(String message) {
    Log.d(TAG, message);
  }

  static void logError(Throwable t) {
    Log.e(TAG, "payment error", t);
  }
}
