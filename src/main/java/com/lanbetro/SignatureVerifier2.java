/*
 * Checks an RSA signature over raw data with the public key of an X.509 certificate, where the
 * certificate and the signature may arrive as Base64 text. verifyWithAlgorithm throws
 * ErrorCodeException2 for null inputs or an unknown algorithm code. It decodes the key and the
 * signature when sanitizeBase64 finds only Base64 characters and whitespace, then passes the JCA
 * algorithm name on to verifyWithSignature. That method loads the key through loadPublicKey and
 * returns 0 for a valid signature and 1 for anything else, including every exception.
 */
package com.lanbetro;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 签名认证类
 */
public class SignatureVerifier2
{
    /**
     * 使用特定的算法验证签名
     */
    public static int verifyWithAlgorithm(int algorithm, byte[] key, byte[] dataMaybeUsed4Signature,
        byte[] base64EncodedSignedData)
        throws ErrorCodeException2
    {
        // 公钥为空时抛出异常
        if (key == null)
        {
            // The three null checks share one code and differ only in their message.
            throw new ErrorCodeException2(-2147483641, "Verify failed! Key cann't be null!");
        }
        // 待验证原始数据为空时抛出异常
        if (dataMaybeUsed4Signature == null)
        {
            throw new ErrorCodeException2(-2147483641, "Verify failed! The data to be signed cann't be null!");
        }
        // 待验证签名数据为空时抛出异常
        if (base64EncodedSignedData == null)
        {
            throw new ErrorCodeException2(-2147483641, "Verify failed! The signed data cann't be null!");
        }
        
        // take base64 decode if data is base64 encoded
        byte[] publickeyData = SignatureVerifier2.sanitizeBase64(key);
        
        // null means the key holds a byte outside the Base64 set, and the raw bytes go on to the
        // certificate parser; if decoding throws, the raw bytes are kept as well.
        if (publickeyData != null)
        {
            try
            {
                String keyCopy = new String(publickeyData);
                key = SdkUtils.base64Decode(keyCopy);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        
        // take base64 decode if data is base64 encoded
        byte[] signedData = SignatureVerifier2.sanitizeBase64(base64EncodedSignedData);
        // Same rule for the signature: it is decoded only when sanitizeBase64 accepts it,
        // otherwise it reaches Signature.verify as given.
        if (signedData != null)
        {
            try
            {
                String signCopy = new String(signedData);
                base64EncodedSignedData = SdkUtils.base64Decode(signCopy);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        String algorithmString = null;
        if (algorithm == 257)
        {
            algorithmString = "MD2WITHRSA";
        }
        else if (algorithm == 258)
        {
            algorithmString = "MD5WITHRSA";
        }
        else if (algorithm == 259)
        {
            algorithmString = "SHA1WITHRSA";
        }
        else
        {
            throw new ErrorCodeException2(-2147483643, "Don't Support Your Algorithms");
        }
        
        return verifyWithSignature(algorithmString, key, dataMaybeUsed4Signature, base64EncodedSignedData);
    }
    
    /**
     * 验证数据签名
     * 
     * @return 0 签名正确；1 签名错误或发生异常
     */
    public static int verifyWithSignature(String signAlg, byte[] key, byte[] dataMaybeUsed4Signature,
        byte[] base64EncodedSignedData)
    {
        try
        {
            // loadPublicKey returns null for unreadable certificate bytes; initVerify then fails
            // and the catch below reports 1.
            PublicKey pubKey = loadPublicKey(key);
            
            Signature sig = Signature.getInstance(signAlg);
            sig.initVerify(pubKey);
            sig.update(dataMaybeUsed4Signature);
            if (sig.verify(base64EncodedSignedData))
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }
        catch (Throwable exception)
        {
            // Catching Throwable turns even an unknown algorithm name or a runtime error into 1
            // rather than an exception.
            return 1;
        }
    }
    
    /**
     * validate the base64 format
     * 
     * @return 去除空白后的数据，含非法字符时返回 null
     */
    public static byte[] sanitizeBase64(byte[] data)
    {
        String VALIDATE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789/+= \r\n-";
        
        for (int i = 0; i < data.length; i++)
        {
            // indexOf receives each byte widened to int, so bytes above 127 are negative, never
            // match, and reject the whole input.
            if (VALIDATE_CHARS.indexOf(data[i]) == -1)
            {
                return null;
            }
        }
        
        StringBuffer sb = new StringBuffer(data.length);
        // After the first loop every byte is ASCII, so character positions line up with byte
        // positions.
        String dataStr = new String(data);
        
        // Drops only space, CR and LF; for example "ab c\r\nd=" becomes "abcd=", while '-' is
        // kept.
        for (int i = 0; i < dataStr.length(); i++)
        {
            if ((dataStr.charAt(i) == ' ') || (dataStr.charAt(i) == '\r') || (dataStr.charAt(i) == '\n'))
            {
                continue;
            }
            
            sb.append(dataStr.charAt(i));
        }
        
        return sb.toString().getBytes();
    }
    
    /**
     * 从 X.509 证书数据中读取公钥
     */
    private static PublicKey loadPublicKey(byte[] key)
    {
        java.security.cert.X509Certificate publicCert = null;
        ByteArrayInputStream bin = new ByteArrayInputStream(key);
        try
        {
            CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
            // Reads one certificate from the stream and keeps just its public key; a
            // CertificateException prints its trace and the method falls through to return null.
            publicCert = (java.security.cert.X509Certificate)certificatefactory.generateCertificate(bin);
            return publicCert.getPublicKey();
        }
        catch (CertificateException certificateexception)
        {
            certificateexception.printStackTrace();
        }
        return null;
    }
}
