/*
 * Stores an integer progression as first, last and step, and hands those three values to an
 * IntIterator on each iterator() call. The constructor rejects unusable steps and moves the given
 * end back onto the last value that stepping from first actually reaches.
 */
package com.p7700g.feedback;

import java.util.Iterator;

public abstract class IntProgression implements Iterable {
    public final int first;

    @Override
    public final Iterator iterator() {
        return new IntIterator(this.first, this.last, this.step);
    }

    public final int last;

    public final int step;

    public IntProgression(int i, int i2, int i3) {
        boolean z = true;
        // A zero step is rejected, and so is Integer.MIN_VALUE, because the negative branch
        // negates the step and that value would overflow.
        if (i3 == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (i3 == Integer.MIN_VALUE) {
            z = false;
        }
        if (z) {
            this.first = i;
            // Move the end onto the last value actually reached from the start with this step
            if (i3 > 0) {
                if (i < i2) {
                    int i4 = i3;
                    // Java's % keeps the sign of the dividend, so each remainder is shifted into
                    // 0..step-1. For first 1, end 10 and step 4: 10 % 4 = 2 and 1 % 4 = 1, so the
                    // difference is 1 and last becomes 9, giving 1, 5, 9.
                    int i5 = i2 % i4;
                    if (i5 < 0) {
                        i5 += i4;
                    }
                    int i6 = i % i4;
                    if (i6 < 0) {
                        i6 += i4;
                    }
                    int i7 = (i5 - i6) % i4;
                    if (i7 < 0) {
                        i7 += i4;
                    }
                    i2 -= i7;
                }
            } else if (i3 < 0) {
                if (i > i2) {
                    // This is the same rule mirrored for a descending progression. For first 10,
                    // end 1 and step -4: 10 % 4 = 2 and 1 % 4 = 1, so the difference is 1 and last
                    // becomes 2, giving 10, 6, 2.
                    int i8 = -i3;
                    int i9 = i % i8;
                    if (i9 < 0) {
                        i9 += i8;
                    }
                    int i10 = i2 % i8;
                    if (i10 < 0) {
                        i10 += i8;
                    }
                    int i11 = (i9 - i10) % i8;
                    if (i11 < 0) {
                        i11 += i8;
                    }
                    i2 += i11;
                }
            } else {
                throw new IllegalArgumentException("Step is zero.");
            }
            this.last = i2;
            this.step = i3;
            return;
        }
        throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
    }
}
