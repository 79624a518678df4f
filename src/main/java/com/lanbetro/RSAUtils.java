/*
 * RSA helpers. One 1024-bit key pair is generated lazily and shared process-wide, and exposed as
 * Base64 strings. Two methods do block-wise PKCS#1 encryption and decryption with Base64 keys the
 * caller passes in. The encrypt and decrypt methods never read the stored pair; a caller uses it
 * only by passing in the strings from getPublicKeyString and getPrivateKeyString. initKeyPair must
 * run before those getters, which dereference the static keys directly.
 */
package com.lanbetro;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

	private static RSAPublicKey publicKey;

	private static RSAPrivateKey privateKey;

	/**
	 * Generates only while either key is missing, so repeated calls keep the same pair.
	 */
	public static void initKeyPair() {
		if (publicKey == null || privateKey == null) {
			KeyPairGenerator keyPairGen = null;
			try {
				keyPairGen = KeyPairGenerator.getInstance("RSA");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			keyPairGen.initialize(1024, new SecureRandom());
			KeyPair keyPair = keyPairGen.generateKeyPair();
			publicKey = (RSAPublicKey) keyPair.getPublic();
			privateKey = (RSAPrivateKey) keyPair.getPrivate();
		}
	}

	/**
	 * The key must be Base64 of a PKCS#8 private key. Returns null when the key is null or on any
	 * failure, such as bad Base64, the wrong key type or corrupt ciphertext.
	 */
	public static byte[] decryptByPrivateKey(byte[] data, String key) {

		byte[] decrypted = null;

		try {
			if (key == null) {
				LogProxy2.logWarn("RSAUtils", "RSAUtils decryptByPrivateKey privateKey is null ");
				return decrypted;
			}

			byte[] keyBytes = Base64Util3.decode(key);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory kf = KeyFactory.getInstance("RSA");
			PrivateKey keyPrivate = kf.generatePrivate(keySpec);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, keyPrivate);
			int inputLen = data.length;
			// One RSA ciphertext block for a 1024-bit key is 1024 / 8 = 128 bytes, so 256 bytes of
			// input take two doFinal calls.
			int MAX_DECRYPT_BLOCK = 128;
			int offSet = 0;
			byte[] cache;
			int i = 0;
			// 对数据分段解密
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
					cache = cipher.doFinal(data, offSet, MAX_DECRYPT_BLOCK);
				} else {
					cache = cipher.doFinal(data, offSet, inputLen - offSet);
				}
				out.write(cache, 0, cache.length);
				i++;
				offSet = i * MAX_DECRYPT_BLOCK;
			}
			decrypted = out.toByteArray();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decrypted;
	}

	public static String getPrivateKeyString() {
		return Base64Util3.encode(privateKey.getEncoded());
	}

	/**
	 * The key must be Base64 of an X.509 public key. Null arguments throw, while any later failure
	 * is printed and yields null.
	 */
	public static byte[] encryptByPublicKey(byte[] data, String key) {

		byte[] encrypted = null;

		if (data == null || key == null) {
			throw new NullPointerException("encryptByPublicKey data||publicKey is null");
		}

		try {
			byte[] keyBytes = Base64Util3.decode(key);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory kf = KeyFactory.getInstance("RSA");
			PublicKey keyPublic = kf.generatePublic(keySpec);
			// 对数据加密
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
			int inputLen = data.length;
			// PKCS#1 v1.5 padding takes 11 bytes of each 128-byte block, leaving 117 bytes. For
			// example, 300 bytes are split into 117, 117 and 66, giving 3 × 128 = 384 bytes of
			// output.
			int MAX_ENCRYPT_BLOCK = 117;
			int offSet = 0;
			byte[] cache;
			int i = 0;
			// 对数据分段加密
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
					cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
				} else {
					cache = cipher.doFinal(data, offSet, inputLen - offSet);
				}
				out.write(cache, 0, cache.length);
				i++;
				offSet = i * MAX_ENCRYPT_BLOCK;
			}
			encrypted = out.toByteArray();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}

	public static String getPublicKeyString() {
		return Base64Util3.encode(publicKey.getEncoded());
	}

}
