/*
 * Turns a drawn pattern into a hex string by joining each dot's toString in drawing order and
 * hashing that UTF-8 text with SHA-1.
 */
package com.p7700g.feedback;

import com.andrognito.patternlockview.PatternLockView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * The SHA-1, in hex, of the dots drawn on a pattern lock view, in their order.
 */
public final class PatternHasher {
    public static String hash(PatternLockView view, List dots) {
        StringBuilder drawn = new StringBuilder();
        for (Object dot : dots) {
            drawn.append(dot);
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(drawn.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps each byte's leading zero, so SHA-1's 20 bytes always give 40
                // lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
