package com.rennevia.callrecord.recording;

import android.telecom.Call;
import android.telecom.CallScreeningService;

public class InCall extends CallScreeningService {
    public static String callerNumber;

    @Override
    public final void onScreenCall(Call.Details details) {
        try {
            callerNumber = details.getHandle().getSchemeSpecificPart();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
