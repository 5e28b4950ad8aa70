/*
 * Defers one of three static calls until run: it stores an action code, a view object and a
 * callback, and run() passes the view and callback to the method the code selects.
 */
package com.p7700g.feedback;

public final class AdActionRunnable implements Runnable {
    public final int action;

    public final com.applovin.impl.adview.n adView;

    public final Runnable callback;

    public AdActionRunnable(com.applovin.impl.adview.n adView, Runnable runnable, int i) {
        this.action = i;
        this.adView = adView;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        int action = this.action;
        Runnable runnable = this.callback;
        com.applovin.impl.adview.n view = this.adView;
        // Code 0 and code 1 each pick their own method; any other value, negative included, falls
        // to the default branch.
        switch (action) {
            case 0: {
                com.applovin.impl.adview.activity.b.a.d(view, runnable);
                return;
            }
            case 1: {
                com.applovin.impl.adview.activity.b.a.g(view, runnable);
                return;
            }
            default: {
                com.applovin.impl.adview.activity.b.a.i(view, runnable);
            }
        }
    }
}
