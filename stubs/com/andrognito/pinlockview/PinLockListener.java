package com.andrognito.pinlockview;

/**
 * Stand-in for the PIN-lock view's listener (the library is not served): told the whole PIN once
 * its set length is entered.
 */
public interface PinLockListener {
    void onComplete(String pin);
}
