/*
 * Extracts the hexadecimal RSA modulus from this app's first signing certificate.
 * getSignatureBytes finds the app's own package among all installed packages and returns its first
 * signature's bytes, which parseModulus reads as an X.509 certificate.
 */
package com.lanbetro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

public class SignatureUtil {

    public static String getSignatureModulus(Context paramContext) {
        byte[] arrayOfByte = getSignatureBytes(paramContext);
        return parseModulus(arrayOfByte);
    }

    private static String parseModulus(byte[] paramArrayOfByte) {
        String str1 = null;
        try {
            RSAPublicKey localRSAPublicKey = (RSAPublicKey) ((X509Certificate) CertificateFactory.getInstance("X.509").
                            generateCertificate(new ByteArrayInputStream(paramArrayOfByte))).getPublicKey();
            // BigInteger.toString(16) gives lowercase hex with no leading zeros for a positive
            // modulus, so a modulus of 255 becomes ff.
            str1 = localRSAPublicKey.getModulus().toString(16);
            // If the text contains a modulus label, only the part between that label and the next
            // newline is kept.
            if (str1.indexOf("modulus: ") != -1) {
                str1 = str1.substring(str1.indexOf("modulus: ") + "modulus: ".length(), str1.indexOf("\n", str1.indexOf("modulus:")));
            }
            LogProxy.debug("CommUtil", "public key:" + str1);
        } catch (CertificateException localSecurityException) {
            localSecurityException.printStackTrace();
            // A certificate parse failure makes the result null.
            str1 = null;
        }
        return str1;
    }

    @SuppressLint("PackageManagerGetSignatures")
    private static byte[] getSignatureBytes(Context paramContext) {
        String str = paramContext.getApplicationInfo().packageName;
        LogProxy.debug("CommUtil", "package name:" + str);
        PackageManager localPackageManager = paramContext.getPackageManager();
        // All installed packages are loaded with their signatures and scanned in order for this
        // app's name, and if none matches the result is null.
        List<PackageInfo> localList = localPackageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo pi : localList) {
            if (pi.packageName.equals(str)) {
                // Only the first signature is used when the package has several.
                byte[] arrayOfByte = pi.signatures[0].toByteArray();
                return arrayOfByte;
            }
        }
        return null;
    }
}
