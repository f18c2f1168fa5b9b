/*
 * Text goes to UTF-8 bytes, through a cipher built by one shared factory, and out as Base64.
 * decrypt reverses each of these steps.
 */
package com.ow.worldvpn.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 16-character key and iv; the cipher text is Base64. Both methods
 * return null when the text cannot be processed.
 */
public class AES {

    public static String encrypt(String key, String iv, String text) {
        try {
            // NO_WRAP keeps the Base64 output on one line, with no line breaks.
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String key, String iv, String text) {
        try {
            // Malformed Base64 raises IllegalArgumentException, which is caught just like a wrong
            // key or a padding error, so any such input gives null.
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and iv are used as their UTF-8 bytes. A key that is not 16, 24 or 32 bytes, or
        // an iv that is not 16 bytes, makes init throw, and both callers turn that into null.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
