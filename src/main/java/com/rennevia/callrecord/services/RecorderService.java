package com.rennevia.callrecord.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.p7700g.feedback.RecordingPaths;
import com.rennevia.callrecord.R;

import java.io.IOException;

/**
 * Foreground service that records the microphone during a call, started by the call receiver
 * with the extras "number", "state" ("incoming" or "outgoing"), and the "time" and "calendar" of
 * the call's row, and stopped by it when the call ends.
 */
public class RecorderService extends Service {
    public static final String CHANNEL_ID = "call_recorder";
    public static final int NOTIFICATION_ID = 1;

    public MediaRecorder recorder;
    public String path;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Creating a channel that already exists does no harm, so this runs on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.recording_call));
        // From API 29 the microphone type is declared, so the service may keep using the mic in
        // the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
            startForeground(NOTIFICATION_ID, notification.build());
        }
        // startForeground comes first, so every start, even a repeat or one without an intent,
        // calls it; a repeat keeps the running recorder and its file.
        if (recorder != null || intent == null) {
            return START_NOT_STICKY;
        }
        // the receiver's reading of the clock, which its row of the call log holds too; the file
        // name is the row's time with the colons dropped (from API 29) or made '-' (before it)
        RecordingPaths recordingPaths = new RecordingPaths(13, intent.getSerializableExtra("calendar"), null);
        // For example, "14:05:09" becomes "140509" from API 29 and "14-05-09" before it.
        String time = intent.getStringExtra("time").replace(":", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "" : "-");
        path = recordingPaths.createRecordingPath(this, intent.getStringExtra("state")) + "/REC_" + time + ".mp3";
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e("RecorderService", "cannot record " + path, e);
            // Released and nulled, so onDestroy does not stop a recorder that never started.
            recorder.release();
            recorder = null;
            stopSelf();
        }
        // Not sticky: a killed service is not restarted with a null intent to record again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded: the file is of no use
                Log.e("RecorderService", "empty recording " + path, e);
            }
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
