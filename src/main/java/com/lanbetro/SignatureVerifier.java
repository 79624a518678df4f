/*
 * Checks an RSA signature over data using the public key of an X.509 certificate. verify rejects
 * null inputs and Base64-decodes the certificate and signature when they consist only of Base64
 * characters. It then maps a numeric algorithm code to a JCA name and hands off to
 * verifyWithAlgorithmName, which returns 0 on a good signature and 1 otherwise. The data to be
 * signed is never Base64-decoded.
 */
package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureVerifier {
	public static int verify(int algorithm, byte[] key, byte[] toBeSigned, byte[] signedData) throws Exception {
		byte baseKey[];
		byte baseData[];
		String algName;
		if (key == null)
			throw new ErrorCodeException2(-2147483641, "Verify failed! Key cann't be null!");
		if (toBeSigned == null)
			throw new ErrorCodeException2(-2147483641, "Verify failed! The data to be signed cann't be null!");
		if (signedData == null)
			throw new ErrorCodeException2(-2147483641, "Verify failed! The signed data cann't be null!");
		// Input with any byte outside the Base64 set stays as given; text input is stripped of
		// whitespace and decoded.
		baseKey = normalizeBase64(key);
		if (baseKey != null)
			key = SdkUtils.base64Decode(new String(baseKey));
		baseData = normalizeBase64(signedData);
		if (baseData != null)
			signedData = SdkUtils.base64Decode(new String(baseData));
		// Only codes 257, 258 and 259 are accepted; any other code throws with -2147483643 before
		// any crypto work.
		if (algorithm == 257)
			algName = "MD2WITHRSA";
		else if (algorithm == 258)
			algName = "MD5WITHRSA";
		else if (algorithm == 259)
			algName = "SHA1WITHRSA";
		else
			throw new ErrorCodeException2(-2147483643, "Don't Support Your Algorithms");
		return verifyWithAlgorithmName(algName, key, toBeSigned, signedData);
	}

	// Returns 0 when the signature verifies, 1 otherwise (including on any error).
	public static int verifyWithAlgorithmName(String algName, byte key[], byte toBeSigned[], byte signedData[]) {
		int result;
		result = 1;
		try {
			PublicKey publickey = loadPublicKey(key);
			// Signature.getInstance picks a provider for the name, and the certificate's key then
			// initializes verification over toBeSigned.
			Signature signet = Signature.getInstance(algName);
			signet.initVerify(publickey);
			signet.update(toBeSigned);
			if (signet.verify(signedData))
				result = 0;
		}
		catch (Throwable throwable) {
		}
		return result;
	}

	// Returns null if the bytes are not Base64 text; otherwise the text with spaces and line breaks removed.
	public static byte[] normalizeBase64(byte textInBytes[]) {
		// '-' is in the allowed set, so text containing dashes passes the check and keeps its
		// dashes in the result.
		String base64Chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789/+= \r\n-";
		// indexOf gets the byte widened to int, so bytes above 0x7F become negative, never match
		// and return null; an empty array passes and yields an empty array.
		for (int i = 0; i < textInBytes.length; i++)
			if (base64Chars.indexOf(textInBytes[i]) == -1)
				return null;
			else
				continue;
		StringBuffer sb = new StringBuffer(textInBytes.length);
		String tmpS = new String(textInBytes);
		int i = 0;
		do {
			if (i >= tmpS.length())
				break;
			// For example "QUJD\r\nRA==" becomes "QUJDRA==".
			if (tmpS.charAt(i) != ' ' && tmpS.charAt(i) != '\r' && tmpS.charAt(i) != '\n')
				sb.append(tmpS.charAt(i));
			i++;
		} while (true);
		return sb.toString().getBytes();
	}

	/**
	 * Expects X.509 certificate bytes; anything else throws CertificateException, which
	 * verifyWithAlgorithmName turns into 1.
	 */
	private static PublicKey loadPublicKey(byte cert[]) throws CertificateException {
		ByteArrayInputStream is = new ByteArrayInputStream(cert);
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509Certificate cet = (X509Certificate) cf.generateCertificate(is);
		return cet.getPublicKey();
	}

}
