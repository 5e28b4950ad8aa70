/*
 * A Number backed by its decimal text. The string is kept as given and parsed again on every
 * conversion, so equals and hashCode follow the text, not the numeric value: "1.0" and "1" are not
 * equal.
 */
package com.p7700g.feedback;

import java.math.BigDecimal;

public final class StringNumber extends Number {
    public final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    @Override
    public final double doubleValue() {
        // Text that is not a number throws NumberFormatException, and a null value throws
        // NullPointerException.
        return Double.parseDouble(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StringNumber) {
            String other = ((StringNumber) obj).value;
            return value == other || value.equals(other);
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

    /**
     * Tries int first, then a long narrowed with (int), then BigDecimal.intValue. "3000000000"
     * fails as an int, parses as a long and narrows to -1294967296. "2.9" reaches BigDecimal and
     * truncates to 2. Non-numeric text makes BigDecimal throw NumberFormatException.
     */
    @Override
    public final int intValue() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException notInt) {
            try {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException notLong) {
                return new BigDecimal(value).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        // Falls back to BigDecimal for decimals or values outside the long range; "7.5" gives 7.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException notLong) {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
