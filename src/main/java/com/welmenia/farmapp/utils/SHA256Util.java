/*
 * Hashes a string with SHA-256 and renders the 32-byte digest as 64 lower-case hex digits.
 */
package com.welmenia.farmapp.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Util {

    /**
     * SHA-256 of the UTF-8 bytes, as lower-case hex.
     */
    public static String getSHA256(String str) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // %02x pads each byte to two digits, so a byte of 5 becomes 05 and a byte of -1
            // becomes ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
