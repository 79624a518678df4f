package com.yi.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static MessageDigest getMd5Ins() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public static void updateString(MessageDigest md, String s) {
		md.update(s.getBytes(StandardCharsets.UTF_8));
	}

	public static String byteArrToHexString(byte[] b) {
		// Each byte gives two hex chars, so a 16-byte digest gives 32 chars.
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			// The high nibble is written first. & 0xf drops sign extension, e.g. byte -1 gives
			// "ff".
			sb.append(HEX[(x >> 4) & 0xf]).append(HEX[x & 0xf]);
		}
		return sb.toString();
	}
}
