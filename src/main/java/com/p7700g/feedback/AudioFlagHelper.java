/*
 * Both methods have empty bodies, so calling them changes no state.
 */
package com.p7700g.feedback;

public abstract class AudioFlagHelper {
    public static void markPrimary(com.applovin.exoplayer2.q.a target, boolean isPrimary) {
    }

    public static void markSecondary(com.applovin.exoplayer2.q.a target, boolean isSecondary) {
    }
}
