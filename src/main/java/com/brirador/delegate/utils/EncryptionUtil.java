package com.brirador.delegate.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what goes to the work-order server: AES (ECB, PKCS5) with the app's key, Base64 text.
 */
public class EncryptionUtil {

    private static final String KEY = "01234567890123456789012345678901";

    /**
     * The single-sign-on token.
     */
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The password of a work-order log-in.
     */
    public static String encryptionWO(String password) {
        return encrypt(password);
    }
}
