/*
 * Verifies server responses and reads this app's own signing certificate. checkResponseMd5 splits
 * an XML-like response into two parts: the text from <MsgType> up to <RespMd5>, and the text
 * inside <RespMd5>. It passes both parts with a token to JSecurity.checkResponse and counts a zero
 * result as a match. getPublicKey2 feeds this package's first signature from getSignature into
 * parsePublicKey, which returns the certificate's RSA modulus as hex.
 */
package com.lanbetro;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jjxx.security.JSecurity;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

public class CommUtil {

    public static Boolean checkResponseMd5(String response, String token){

        Boolean bl = true;
        String signpart = null, md5part = null;

        int msstart=response.indexOf("<MsgType>");
        int msend = "</RespMd5>".length();
        int md5start =response.indexOf("<RespMd5>");
        int md5end = response.indexOf("</RespMd5>");
        // If any marker is missing, the check fails here, before substring could throw on a
        // negative index.
        if (msstart < 0 || md5start < 0 || md5end < 0) {
            return false;
        }

        // signpart covers the <MsgType> opening tag up to, but not including, the <RespMd5> tag.
        signpart = response.substring(msstart, md5start);
        // msend - 1 is 10 - 1 = 9, the length of "<RespMd5>", so md5part starts just after the
        // opening tag and ends before the closing one.
        md5part = response.substring(md5start+msend-1, md5end);

        // Only a zero return counts as a pass. All three byte arrays use the platform default
        // charset.
        int check = JSecurity.checkResponse(signpart.getBytes(), md5part.getBytes(), token.getBytes());
        if(check != 0) {
            bl = false;
            LogProxy.debug("CommUtil", "check md5 failed");
        }else{
            bl = true;
            LogProxy.debug("CommUtil", "check md5 success");
        }

        return bl;
    }

    public static String getPublicKey2(Context context){
        String pubKey = parsePublicKey(getSignature(context));
        return pubKey;
    }

    private static String parsePublicKey(byte[] signData) {
        String publicKey = null;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signData));
            // The cast assumes an RSA key. Any other key type throws ClassCastException, which is
            // not caught here.
            RSAPublicKey pubKey = (RSAPublicKey) cert.getPublicKey();
            // BigInteger.toString(16) gives lowercase hex with no leading zeros.
            publicKey = pubKey.getModulus().toString(16);
            if (publicKey.indexOf("modulus: ") != -1) {
                int index1 = publicKey.indexOf("modulus: ") + "modulus: ".length();
                int index2 = publicKey.indexOf("\n", publicKey.indexOf("modulus:"));
                publicKey = publicKey.substring(index1, index2);
            }
            LogProxy.debug("CommUtil", "public key:" + publicKey);
            return publicKey;

        } catch (CertificateException e) {
            // On a certificate parse error, publicKey stays null and null is returned.
            e.printStackTrace();
        }
        return publicKey;
    }

    private static byte[] getSignature(Context context) {
        String pkgName = context.getApplicationInfo().packageName;
        LogProxy.debug("CommUtil", "package name:" + pkgName);

        // 通过包管理器获得指定包名包含签名的包信息
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES); // GET_SIGNATURES = 64;

        // Scans every installed package for the one named like this app, and uses only its first
        // signature. If none matches, the method returns null.
        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.equals(pkgName))
                return packageInfo.signatures[0].toByteArray();
        }
        return null;
    }
}
