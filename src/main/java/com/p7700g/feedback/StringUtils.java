package com.p7700g.feedback;

/**
 * String helpers.
 */
public final class StringUtils {
    public static String concat(String text, int number) {
        return text + number;
    }
}
