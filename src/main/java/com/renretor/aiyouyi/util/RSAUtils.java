/*
 * Loads an RSA public key from Base64 X.509 text and runs single-block RSA/ECB/PKCS1Padding
 * encryption or decryption with it. Each call creates its own Cipher, so no cipher state is shared
 * between calls, and every failure surfaces as an exception to the caller.
 */
package com.renretor.aiyouyi.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 工具类（公钥为 Base64 编码的 X.509 格式）
 */
public class RSAUtils {

    private static final String RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 从 Base64 字符串加载公钥
     */
    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        return keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
    }

    /**
     * 用公钥加密
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With PKCS#1 v1.5 padding, input may be at most the key size in bytes minus 11, e.g. 117
        // bytes for a 1024-bit key; longer input makes doFinal throw.
        return cipher.doFinal(data);
    }

    /**
     * 用公钥解密（解开私钥加密的数据）
     */
    public static byte[] decryptData(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
