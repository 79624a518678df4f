package com.belsanex.payment;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Encrypts the packets between the library and the pay gateway: AES in CTR mode with the key of a
// key id (the gateway holds the same keys); a random IV leads each ciphertext.
public final class CipherUtils {
  private static final int IV_LENGTH = 16;

  private CipherUtils() {
  }

  public static byte[] encrypt(byte[] data, int keyId, Random random) {
    byte[] iv = new byte[IV_LENGTH];
    // In CTR an IV must not repeat under the same key, so each packet gets a new one.
    random.nextBytes(iv);
    // The output is the IV, then the ciphertext; CTR adds no padding, so 100 bytes give 116.
    byte[] out = Arrays.copyOf(iv, IV_LENGTH + data.length);
    try {
      cipher(Cipher.ENCRYPT_MODE, keyId, iv).doFinal(data, 0, data.length, out, IV_LENGTH);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
    return out;
  }

  public static byte[] decrypt(byte[] data, int keyId) {
    // Shorter input cannot hold an IV; exactly 16 bytes decrypt to nothing.
    if (data.length < IV_LENGTH) {
      throw new IllegalArgumentException("no IV");
    }
    try {
      return cipher(Cipher.DECRYPT_MODE, keyId, Arrays.copyOf(data, IV_LENGTH))
        .doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Cipher cipher(int mode, int keyId, byte[] iv) throws GeneralSecurityException {
    byte[] key = MessageDigest.getInstance("SHA-256")
      .digest(("belsanex.payment.key." + keyId).getBytes(StandardCharsets.UTF_8));
    Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
    // Each key id gives its own key; only the first 16 bytes of the digest are used, for AES-128.
    cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
    return cipher;
  }
}
