package com.obbevel.common.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Keeps a value out of plain sight in memory: the text is mixed with a key drawn at random when
 * the process starts, so decode gives back exactly what encode was given within that process.
 */
public final class Codec {
    private static final byte[] KEY = new byte[16];

    static {
        new SecureRandom().nextBytes(KEY);
    }

    private Codec() {
    }

    public static byte[] encode(String text) {
        return mix(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(byte[] data) {
        return new String(mix(data.clone()), StandardCharsets.UTF_8);
    }

    private static byte[] mix(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= KEY[i % KEY.length];
        }
        return data;
    }
}
