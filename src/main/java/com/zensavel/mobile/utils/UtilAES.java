package com.zensavel.mobile.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC for the values kept on the device (mobile number, email). The key and IV are
 * generated once and stored Base64-encoded; values are stored as Base64 cipher text.
 */
public final class UtilAES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private UtilAES() {
    }

    public static String generateSecretKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        return Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
    }

    public static String generateIv() {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return Base64.encodeToString(iv, Base64.NO_WRAP);
    }

    public static String encrypt(byte[] plain, String secretKey, String ivKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(secretKey), new IvParameterSpec(Base64.decode(ivKey, Base64.NO_WRAP)));
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }

    /** Returns null when the value can't be decrypted with this key and IV. */
    public static String decrypt(String encrypted, String secretKey, String ivKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(secretKey), new IvParameterSpec(Base64.decode(ivKey, Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKeySpec key(String secretKey) {
        return new SecretKeySpec(Base64.decode(secretKey, Base64.NO_WRAP), "AES");
    }
}
