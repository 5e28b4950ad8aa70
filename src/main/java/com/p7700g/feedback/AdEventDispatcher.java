/*
 * Turns a stored listener and event into a single invoke callback. eventType, fixed at
 * construction, chooses which of four static methods on one helper class receives the listener,
 * the event and the incoming argument.
 */
package com.p7700g.feedback;

public final class AdEventDispatcher implements com.applovin.exoplayer2.l.p.a {
    public final int eventType;
    public final com.applovin.exoplayer2.a.b.a listener;
    public final com.applovin.exoplayer2.c.e event;

    public AdEventDispatcher(com.applovin.exoplayer2.a.b.a listener, int eventType, com.applovin.exoplayer2.c.e event) {
        this.eventType = eventType;
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void invoke(Object adEvent) {
        // Cases 0, 1 and 2 call H, S and t, and every other value falls through to j0. Each branch
        // casts adEvent to the b type, so an argument of another type throws ClassCastException.
        switch (eventType) {
            case 0:
                com.applovin.exoplayer2.a.a.H(listener, event, (com.applovin.exoplayer2.a.b) adEvent);
                break;
            case 1:
                com.applovin.exoplayer2.a.a.S(listener, event, (com.applovin.exoplayer2.a.b) adEvent);
                break;
            case 2:
                com.applovin.exoplayer2.a.a.t(listener, event, (com.applovin.exoplayer2.a.b) adEvent);
                break;
            default:
                com.applovin.exoplayer2.a.a.j0(listener, event, (com.applovin.exoplayer2.a.b) adEvent);
                break;
        }
    }
}
