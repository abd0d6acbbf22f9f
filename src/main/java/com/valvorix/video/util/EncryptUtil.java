package com.valvorix.video.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    private EncryptUtil() {
    }

    /**
     * SHA-1 of the UTF-8 bytes, as 40 lowercase hex digits.
     */
    public static String SHA1(String text) {
        return digest("SHA-1", text);
    }

    /**
     * Digest of text's UTF-8 bytes as lowercase hex.
     */
    static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5 and SHA-1.
            throw new IllegalStateException(e);
        }
    }
}
