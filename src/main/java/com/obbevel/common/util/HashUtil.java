/*
 * Produces a SHA-256 fingerprint of a score record: the game, category, score and extra text
 * joined with '|', encoded as hex.
 */
package com.obbevel.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

    private HashUtil() {
    }

    /**
     * SHA-256 of the four parts joined with '|', as lower-case hex.
     */
    public static String computeHash(String game, String category, int score, String extra) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest((game + "|" + category + "|" + score + "|" + extra).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // %02x writes each byte as two lower-case hex digits and keeps leading zeros, so byte
            // 0x0a becomes "0a" and the 32-byte digest always gives 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
