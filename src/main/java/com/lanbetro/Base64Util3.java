package com.lanbetro;

import android.util.Base64;

/**
 * Standard Base64 without line breaks.
 */
public class Base64Util3 {

    /**
     * The output has no line breaks and no trailing newline.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
