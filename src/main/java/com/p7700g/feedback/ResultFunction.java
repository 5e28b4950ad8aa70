/*
 * Function adapter that casts its input to the k type and returns the result of the static c
 * method of g. Input of another type throws ClassCastException.
 */
package com.p7700g.feedback;

import com.applovin.exoplayer2.common.base.Function;

public final class ResultFunction implements Function {
    @Override
    public final Object apply(Object output) {
        return com.applovin.exoplayer2.e.g.g.c((com.applovin.exoplayer2.e.g.k) output);
    }
}
