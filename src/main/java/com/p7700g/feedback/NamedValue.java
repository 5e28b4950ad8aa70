/*
 * Pairs a string value with a name; its only constructor sets the name to null.
 */
package com.p7700g.feedback;

public final class NamedValue {
    public final String value;
    public final String name;

    public NamedValue(String str) {
        this.name = null;
        this.value = str;
    }
}
