package com.p7700g.feedback;

/**
 * Joins parts into one string.
 */
public final class PathJoiner {
    public static String join(Object... parts) {
        return joinInto(new StringBuilder(), parts);
    }

    public static String joinInto(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
