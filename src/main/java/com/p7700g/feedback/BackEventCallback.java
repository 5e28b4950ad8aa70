/*
 * Picks the most recently added enabled back callback whenever a back event arrives. The
 * dispatcher held in owner supplies a list in its field b, which is walked from newest to oldest
 * until an entry with enabled set is found. Only mode 0 records the result, in the dispatcher's
 * field c. invoke is the Function1 entry point: it casts its argument to BackEvent, calls
 * onBackEvent and returns Unit.
 */
package com.p7700g.feedback;

import java.util.ListIterator;

public final class BackEventCallback extends BaseContinuation implements Function1 {
    /**
     * Chooses the branch in onBackEvent and invoke: 0 records the found callback, and every other
     * value takes the default branch.
     */
    public final int mode;
    public final androidx.activity.b owner;

    public BackEventCallback(androidx.activity.b dispatcher, int mode) {
        super(1);
        this.mode = mode;
        this.owner = dispatcher;
    }

    public final void onBackEvent(BackEvent backEvent) {
        Object onBackCallback;
        androidx.activity.b dispatcher = this.owner;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(backEvent, "backEvent");
                CallbackList callbackList = dispatcher.b;
                int i = callbackList.size;
                callbackList.getClass();
                // An iterator that starts at index size sits after the last element, so previous()
                // yields the newest entry first. Example: with [A enabled, B disabled], B is
                // checked and skipped, and then A is chosen.
                ListIterator listIterator = callbackList.listIterator(i);
                // search from the end for the last enabled callback
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        // Reached on an empty list or when nothing is enabled, so the result is
                        // null.
                        onBackCallback = null;
                        break;
                    } else {
                        onBackCallback = listIterator.previous();
                        if (((OnBackCallback) onBackCallback).enabled) {
                            break;
                        }
                    }
                }
                // The field is overwritten on every event in mode 0, so an earlier choice is
                // replaced, even by null.
                dispatcher.c = (OnBackCallback) onBackCallback;
                return;
            default:
                Intrinsics.checkNotNullParameter(backEvent, "backEvent");
                CallbackList callbackList2 = dispatcher.b;
                int i2 = callbackList2.size;
                callbackList2.getClass();
                ListIterator listIterator2 = callbackList2.listIterator(i2);
                while (true) {
                    if (!listIterator2.hasPrevious()) {
                        onBackCallback = null;
                        break;
                    } else {
                        onBackCallback = listIterator2.previous();
                        if (((OnBackCallback) onBackCallback).enabled) {
                            break;
                        }
                    }
                }
                OnBackCallback onBackCallback2 = (OnBackCallback) onBackCallback;
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches do the same work, so the returned value is always Unit.
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                onBackEvent((BackEvent) obj);
                return unit;
            default:
                onBackEvent((BackEvent) obj);
                return unit;
        }
    }
}
