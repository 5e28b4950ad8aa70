/*
 * Wraps an ad-listener callback as a Runnable so it can be queued and run later. The flag,
 * listener and ad captured at construction are passed to one of eight static methods, chosen by
 * eventType.
 */
package com.p7700g.feedback;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public final class AdListenerRunnable implements Runnable {
    public final int eventType;
    public final boolean flag;
    public final MaxAdListener listener;
    public final MaxAd ad;

    /**
     * The constructor takes eventType last, although it is the first field assigned; callers must
     * pass arguments in the constructor's order.
     */
    public AdListenerRunnable(boolean flag, MaxAdListener listener, MaxAd ad, int eventType) {
        this.eventType = eventType;
        this.flag = flag;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // Values 0 through 6 each have their own target. 7 and any other value, negatives
        // included, go to x.
        switch (eventType) {
            case 0:
                com.applovin.impl.sdk.utils.m.i(flag, listener, ad);
                break;
            case 1:
                com.applovin.impl.sdk.utils.m.P(flag, listener, ad);
                break;
            case 2:
                com.applovin.impl.sdk.utils.m.m(flag, listener, ad);
                break;
            case 3:
                com.applovin.impl.sdk.utils.m.I(flag, listener, ad);
                break;
            case 4:
                com.applovin.impl.sdk.utils.m.v(flag, listener, ad);
                break;
            case 5:
                com.applovin.impl.sdk.utils.m.L(flag, listener, ad);
                break;
            case 6:
                com.applovin.impl.sdk.utils.m.l(flag, listener, ad);
                break;
            default:
                com.applovin.impl.sdk.utils.m.x(flag, listener, ad);
                break;
        }
    }
}
