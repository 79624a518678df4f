/*
 * Builds a secure token by joining locally stored auth data and a key with "#". It DES-encrypts
 * that string under the given token through JSecurity and wraps the result in "#*#" markers. Any
 * exception gives null instead of a token.
 */
package com.lanbetro;

import android.content.Context;

import com.jjxx.security.JSecurity;

  public class EncryptUtil {

     public static String buildSecureToken(Context context, String skey, String token) {
        String enc_prefix = "#*#";
        String enc_postfix = "#*#";

        if( skey == "" || skey == null ) skey = "";

        LocalAuthChecker authChecker = new LocalAuthChecker(context);
        String storedData = authChecker.getData();
        String enc_val = null;
        String dec_val = null;
        String secureToken = null;

        try {
            String clear = "";
            // With no stored data, skey "k1" gives the plaintext "#k1". With stored data "d", it
            // gives "d#k1".
            if( storedData == null){
                clear = "#"+skey;
            }else {
                clear = storedData + "#" + skey;
            }
            enc_val = JSecurity.desencrypt(clear.getBytes(), token);
            // Surrounding whitespace is trimmed from the encrypted value before it is wrapped, so
            // the markers sit directly against it.
            secureToken = enc_prefix + enc_val.trim() + enc_postfix;

            byte[] base = JSecurity.base64decode(enc_val);
            dec_val = JSecurity.desdecrypt(base, token);            // for validation only

        } catch (Exception e) {
            e.printStackTrace();
            secureToken = null;
        }
        return secureToken;
    }
}
