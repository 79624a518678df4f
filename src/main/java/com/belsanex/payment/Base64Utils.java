package com.belsanex.payment;

import android.util.Base64;

// Base64 with the URL-safe alphabet and no line breaks, so that a packet fits in one URL path segment.
public final class Base64Utils {
  private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

  private Base64Utils() {
  }

  public static String encode(byte[] data) {
    return Base64.encodeToString(data, FLAGS);
  }

  public static byte[] decode(String text) {
    // The text must use the same URL-safe alphabet; bad Base64 throws IllegalArgumentException.
    return Base64.decode(text, FLAGS);
  }
}
