package com.rennevia.callrecord.recording;

import android.telecom.Call;
import android.telecom.CallScreeningService;

/**
 * Screening service whose only job is to keep the number of the latest screened call for
 * PhoneStateReceiver.
 */
public class InCall extends CallScreeningService {
    /**
     * Static, so the receiver can read it without a reference to the service. Nothing here clears
     * it after a call ends.
     */
    public static String callerNumber;

    @Override
    public final void onScreenCall(Call.Details details) {
        try {
            // getHandle() can be null. The catch then stores null, so the receiver falls back to
            // nothing.
            callerNumber = details.getHandle().getSchemeSpecificPart();
        } catch (NullPointerException e) {
            callerNumber = null;
            e.printStackTrace();
        }
        // the call goes on at once, as it is, instead of waiting for the screening timeout
        respondToCall(details, new CallResponse.Builder().build());
    }
}
