package com.p7700g.feedback;

import java.math.BigDecimal;

/**
 * A Number that keeps its text. Each conversion reparses value, so malformed text fails with
 * NumberFormatException at conversion, not at construction.
 */
public final class StringNumber extends Number {
    public final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj instanceof StringNumber) {
            String str = ((StringNumber) obj).value;
            String str2 = this.value;
            // Equality is textual, so "1" and "1.0" are not equal.
            if (str2 != str) {
                z = str2.equals(str);
            }
            return z;
        }
        return false;
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final int intValue() {
        // Tries int, then a long truncated to int ("4294967297" gives 1), then BigDecimal for
        // fractions ("2.9" gives 2).
        String str = this.value;
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            try {
                return (int) Long.parseLong(str);
            } catch (NumberFormatException unused2) {
                return new BigDecimal(str).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        // Falls back to BigDecimal for fractional or exponent forms, truncating toward zero.
        String str = this.value;
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException unused) {
            return new BigDecimal(str).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
