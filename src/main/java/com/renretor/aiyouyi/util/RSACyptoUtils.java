/*
 * Wraps RSA encryption and decryption that use the embedded public key, adding Base64 text and
 * optional URL encoding around them, and signs parameter strings with a caller-supplied private
 * key. encodeRSA and decodeRSA do the cipher work and return null on any failure.
 * encodeRSAWithURLEncode turns that null into an empty string. decodeRSAWithURLDecode passes
 * decodeRSA's result through, null included, and gives an empty string only when the charset is
 * unsupported. The signing method decodes a Base64 PKCS#8 key through the "BC" provider, signs
 * with SHA1WithRSA, then Base64- and URL-encodes the signature.
 */
package com.renretor.aiyouyi.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSACyptoUtils {
    public static String PUBLIC_KEY="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDdZ8r5xn4ChEkLSvrrbggNCo8fQw7Euewc9DnYzRGoREFPwPW6yB6lXe4duTlZVnSDvtmK5QrH2cOzngsNX9TawUKRyTQ6phcGq0x+ZQOVpFGqeX6/c+xKrwdraFcb8YbwDwwb2f3anV4gYyokt2R9vuDZm/6BgscbbWmDm5wpXwIDAQAB";

    private static String PRIVATE_KEY="YOUR_PRIVATE_KEY";

    /**
     * 利用publicKey进行RSA加密并Base64编码
     *
     * @param
     * @return 加密失败返回null
     */
    public static String encodeRSA(String phone) {
        String urlEncode=null;
        try {
            PublicKey publicKey = RSAUtils.loadPublicKey(PUBLIC_KEY);
            // getBytes() with no argument uses the platform default charset, so the bytes that are
            // encrypted depend on it.
            byte[] encryByte = RSAUtils.encryptData(phone.getBytes(),publicKey);
             // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the result
             // can contain line breaks.
             urlEncode = Base64.encodeToString(encryByte, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlEncode;
    }

    /**
     * Base64解码后利用publicKey进行RSA解密
     * @param phone
     * @return 解密失败返回null
     */
    public static String decodeRSA(String phone){
        String returPhoneNumber=null;
        try {
            PublicKey publicKey = RSAUtils.loadPublicKey(PUBLIC_KEY);
            // DEFAULT decoding accepts the line breaks that encodeRSA's DEFAULT output carries.
            byte[] decryptByte = Base64.decode(phone, Base64.DEFAULT);
            decryptByte = RSAUtils.decryptData(decryptByte,publicKey);
            // Built with the default charset, matching the plain getBytes() used in encodeRSA.
            returPhoneNumber=new String(decryptByte);
        } catch (Exception  e) {
            e.printStackTrace();
        }
        return returPhoneNumber;
    }

    /**
     * 重新封装url encode
     * @param content 待加密的内容
     * @return
     */
    public static String encodeRSAWithURLEncode(String content){
        String encodePhoneNumber=encodeRSA(content);
        // A failed encryption yields "" here rather than null.
        if(encodePhoneNumber==null) return "";
        try {
            // Turns '+', '/', '=' and the Base64 newlines into percent escapes, for example '+'
            // becomes %2B, so the text survives in a query string.
            return URLEncoder.encode(encodePhoneNumber,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decodeRSAWithURLDecode(String value){
        String decodePhoneNumber=null;
        try {
            // Undoes the escapes first; a '+' sent without escaping would decode to a space here
            // and break the Base64.
            decodePhoneNumber=URLDecoder.decode(value,"utf-8");
            decodePhoneNumber=decodeRSA(decodePhoneNumber);
            return decodePhoneNumber;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    /***************************************签名加密********************************************************/
    /**
     * （签名）+url encode;url地址
     * @param privateKey Base64编码的PKCS#8私钥
     * @param content    拼接好的参数字符串　如:app_id=XXX&format=xx&name=zhangsan
     * @return
     */
    public static String encodeRSAWithURLDecode(String privateKey,String content) {
        String urlEncodeSignature=null;
        try {
            String bs64Signature = "";
            byte[] signed = null;

            // 通过PKCS#8编码的Key指令获得私钥对象
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            // Requires a provider registered as "BC"; if none is, getInstance throws and the
            // method returns "".
            KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            // RSA签名
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            // Signs the UTF-8 bytes of the already joined parameter string, so a verifier must
            // hash the identical byte sequence, parameter order included.
            signature.update(content.getBytes("UTF-8"));

            signed = signature.sign();
            // base64编码
            bs64Signature = Base64.encodeToString(signed, Base64.DEFAULT);
            // The Base64 signature, line breaks included, is percent-escaped so it can be placed
            // in a URL.
            urlEncodeSignature=URLEncoder.encode(bs64Signature,"utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";}
        return urlEncodeSignature;
    }
}
