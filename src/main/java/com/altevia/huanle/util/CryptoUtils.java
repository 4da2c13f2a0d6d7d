/*
 * Hashes text with MD5 and returns the digest as 32 lower-case hex characters.
 */
package com.altevia.huanle.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要：MD5，小写十六进制
 */
public class CryptoUtils {

    public static String encrypt(String text) {
        try {
            // String.valueOf turns null into the text "null", so a null input hashes those four
            // letters instead of failing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from printing sign-extended, and %02x
                // pads a byte such as 0x0a to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
