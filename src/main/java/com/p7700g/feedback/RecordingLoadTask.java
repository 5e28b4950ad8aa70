/*
 * Runs one RecordingLoader.load call as a Callable and returns the DataBytes it yields. The fifth
 * constructor argument chooses the error handling. With 0, anything load throws propagates out of
 * call. With any other value, every Throwable is caught and a DataBytes built from -3 is returned
 * instead.
 */
package com.p7700g.feedback;

import android.content.Context;

import java.util.concurrent.Callable;

public final class RecordingLoadTask implements Callable
{
    public final Context context;
    public final int mode;
    public final String path;
    public final RecordingSource source;
    public final int attempts;

    /**
     * The argument named mode goes to attempts and is forwarded to load, while mode2 goes to the
     * field mode, which picks the error handling. For example, new RecordingLoadTask(p, c, s, 3,
     * 0) loads with 3 and lets failures propagate.
     */
    public RecordingLoadTask(String str, Context context, RecordingSource recordingSource, int mode, int mode2)
    {
        this.mode = mode2;
        this.path = str;
        this.context = context;
        this.source = recordingSource;
        this.attempts = mode;
    }

    @Override
    public final Object call()
    {
        String str = this.path;
        Context context = this.context;
        RecordingSource recordingSource = this.source;
        int mode = this.attempts;
        int mode2 = this.mode;
        // Both outer branches hold the same inner switch, so only whether mode is 0 changes the
        // outcome.
        switch (mode2)
        {
            case 0:
                switch (mode2)
                {
                    case 0:
                        DataBytes bytesObj = RecordingLoader.load(str, context, recordingSource, mode);
                        return bytesObj; // returning DataBytes
                    default:
                        try
                        {
                            DataBytes dataBytes = RecordingLoader.load(str, context, recordingSource, mode);
                            return dataBytes;
                        } catch (Throwable th)
                        {
                            // Catching Throwable also covers Errors, so any failure thrown inside
                            // load ends in this result.
                            DataBytes dataBytes = new DataBytes(-3);
                            return dataBytes;
                        }
                }
            default:
                switch (mode2)
                {
                    case 0:
                        DataBytes bytesObj1 = RecordingLoader.load(str, context, recordingSource, mode);
                        return bytesObj1; // returning DataBytes
                    default:
                        try
                        {
                            DataBytes dataBytes = RecordingLoader.load(str, context, recordingSource, mode);
                            return dataBytes;
                        } catch (Throwable th)
                        {
                            DataBytes dataBytes = new DataBytes(-3);
                            return dataBytes;
                        }
                }
        }
    }
}
