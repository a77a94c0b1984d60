/*
 * Static helpers that encrypt bytes with an RSA public key, and encrypt or decrypt them with AES
 * in CBC mode. Each returns null for a null or empty key, and also when any step throws, after
 * printing the stack trace; callers must check for null.
 */
package com.raldefen.onlinefinance.new_im.util;

import com.raldefen.onlinefinance.new_im.util.Base64.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EnDecryptUtil {

    public static byte[] encryptDataWithRSA(byte[] key, byte[] data) {
        byte[] retData = null;
        if (key == null || key.length < 1) {
            return retData;
        }
        try {
            // The key argument is Base64 text of an X.509 encoded public key, decoded here before
            // the key is built.
            byte[] publicKey = Base64.decode(key);
            KeySpec keySpec = new X509EncodedKeySpec(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicK = keyFactory.generatePublic(keySpec);
            // With OAEP padding the input must be shorter than the key's modulus minus the padding
            // overhead, so longer data fails and yields null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            cipher.init(Cipher.ENCRYPT_MODE, publicK);
            retData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retData;
    }


    public static byte[] encryptDataWithAES(byte[] key, byte[] data) {

        byte[] retData = null;
        if (key == null || key.length < 1) {
            return retData;
        }
        try {
            // The key bytes must be a valid AES length such as 16, 24 or 32; any other length
            // makes init throw, and the method returns null.
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is a fixed 16-character ASCII string, giving the 16 bytes CBC needs.
            // Decryption builds the same IV, so data encrypted here can be decrypted below with
            // the same key.
            String DEF_AES_IV = "2015-08-10 08:53";
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(DEF_AES_IV.getBytes()));
            retData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retData;
    }

    public static byte[] decryptDataWithAES(byte[] key, byte[] data) {

        byte[] retData = null;
        if (key == null || key.length < 1) {
            return retData;
        }
        try {

            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            String DEF_AES_IV = "2015-08-10 08:53";
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(DEF_AES_IV.getBytes()));
            // A wrong key or damaged data usually fails the padding check, which is caught and
            // returns null.
            retData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retData;
    }
}
