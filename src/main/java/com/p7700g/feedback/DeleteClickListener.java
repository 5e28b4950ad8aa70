/*
 * Handles the confirm click on a delete dialog for one recorded call. It removes the call's rows
 * from the incoming or outgoing table and from the favourites table, deletes the recording file,
 * drops the item from the adapter, restarts the host activity, posts a delayed task and dismisses
 * the dialog.
 */
package com.p7700g.feedback;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.rennevia.callrecord.activity.DrawerActivity;

import java.io.File;
import java.util.ArrayList;

public final class DeleteClickListener implements View.OnClickListener {
    /**
     * 0 selects the incoming branch; any other value selects the outgoing branch.
     */
    public final int kind;
    public final CallLogAdapter adapter;
    /**
     * Index into adapter.items. It is read many times before the item is removed, and the item
     * must be an IncomingCallItem when kind is 0 or an OutgoingCallItem otherwise, or the casts
     * throw ClassCastException.
     */
    public final int position;
    public final Dialog dialog;

    public DeleteClickListener(CallLogAdapter adapter, int position, Dialog dialog, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {

                String[] incomingArgs = new String[2];
                String[] favouriteArgs = new String[2];
                ArrayList items = adapter.items;
                incomingArgs[0] = ((IncomingCallItem) items.get(position)).date;
                incomingArgs[1] = ((IncomingCallItem) items.get(position)).time;

                // A new helper and writable database are opened for each delete and closed
                // straight after it.
                CallDatabaseHelper dbHelper = new CallDatabaseHelper(adapter.context);

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // A row is matched only on date and time, taken from the item's date and time
                // fields.
                db.delete("incomingCalls", "date =? AND time = ?", incomingArgs);
                db.close();
                // The favourites delete has no incoming/outgoing column in its filter, so any
                // favourites row with the same date and time is removed.
                favouriteArgs[0] = ((IncomingCallItem) items.get(position)).date;
                favouriteArgs[1] = ((IncomingCallItem) items.get(position)).time;
                dbHelper = new CallDatabaseHelper(adapter.context);

                db = dbHelper.getWritableDatabase();
                db.delete("favouritesCalls", "date =? AND time = ?", favouriteArgs);
                db.close();
                // The file name depends on the SDK level: on Q and above the colons are dropped
                // from the time, so "10:15:30" becomes REC_101530.mp3; below Q they become dashes,
                // giving REC_10-15-30.mp3.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    StringBuilder timeBuilder = new StringBuilder();
                    timeBuilder.append(((IncomingCallItem) items.get(position)).time.replace(":", ""));
                    StringBuilder dirBuilder = new StringBuilder();
                    // The whole relative path is passed to getExternalFilesDir, and the string
                    // form of the returned File is stored in adapter.sharePath.
                    dirBuilder.append(adapter.context.getExternalFilesDir("/Phone Call Recorder//incoming/" + ((IncomingCallItem) items.get(position)).date + "/REC_" + timeBuilder + ".mp3"));
                    adapter.sharePath = dirBuilder.toString();
                } else {
                    StringBuilder timeBuilder2 = new StringBuilder();
                    timeBuilder2.append(((IncomingCallItem) items.get(position)).time.replace(":", "-"));
                    StringBuilder dirBuilder2 = new StringBuilder();
                    dirBuilder2.append(adapter.context.getExternalFilesDir("/Phone Call Recorder//incoming/" + ((IncomingCallItem) items.get(position)).date + "/REC_" + timeBuilder2 + ".mp3"));
                    adapter.sharePath = dirBuilder2.toString();
                }
                // File.delete returns false instead of throwing when the file is absent; that
                // result is ignored.
                new File(adapter.sharePath).delete();
                // The list entry is removed only after every read of items.get(position) above,
                // because removal shifts the later items down one index.
                adapter.notifyItemRemoved(position);
                items.remove(position);
                // Restart the activity so the list is reloaded
                DrawerActivity context = (DrawerActivity) adapter.context;
                // Passing 0, 0 to overridePendingTransition both when finishing and when
                // restarting keeps the reload from showing a transition animation.
                context.finish();
                context.overridePendingTransition(0, 0);
                context.startActivity(context.getIntent());
                context.overridePendingTransition(0, 0);
                // Handler() binds to the calling thread's Looper, which is the main thread in a
                // click callback; the task runs 500 ms later.
                new Handler().postDelayed(IncomingDeleteTask.INSTANCE, 500);
                dialog.dismiss();
                break;
            }
            // Mirrors the incoming branch but uses the outgoingCalls table, the outgoing directory
            // and OutgoingDeleteTask.
            default: {

                String[] outgoingArgs = new String[2];
                String[] favouriteArgs = new String[2];
                ArrayList items = adapter.items;
                outgoingArgs[0] = ((OutgoingCallItem) items.get(position)).date;
                outgoingArgs[1] = ((OutgoingCallItem) items.get(position)).time;

                CallDatabaseHelper dbHelper = new CallDatabaseHelper(adapter.context);

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.delete("outgoingCalls", "date =? AND time = ?", outgoingArgs);
                db.close();
                favouriteArgs[0] = ((OutgoingCallItem) items.get(position)).date;
                favouriteArgs[1] = ((OutgoingCallItem) items.get(position)).time;
                dbHelper = new CallDatabaseHelper(adapter.context);

                db = dbHelper.getWritableDatabase();
                db.delete("favouritesCalls", "date =? AND time = ?", favouriteArgs);
                db.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    StringBuilder timeBuilder = new StringBuilder();
                    timeBuilder.append(((OutgoingCallItem) items.get(position)).time.replace(":", ""));
                    StringBuilder dirBuilder = new StringBuilder();
                    dirBuilder.append(adapter.context.getExternalFilesDir("/Phone Call Recorder//outgoing/" + ((OutgoingCallItem) items.get(position)).date + "/REC_" + timeBuilder + ".mp3"));
                    adapter.sharePath = dirBuilder.toString();
                } else {
                    StringBuilder timeBuilder2 = new StringBuilder();
                    timeBuilder2.append(((OutgoingCallItem) items.get(position)).time.replace(":", "-"));
                    StringBuilder dirBuilder2 = new StringBuilder();
                    dirBuilder2.append(adapter.context.getExternalFilesDir("/Phone Call Recorder//outgoing/" + ((OutgoingCallItem) items.get(position)).date + "/REC_" + timeBuilder2 + ".mp3"));
                    adapter.sharePath = dirBuilder2.toString();
                }
                new File(adapter.sharePath).delete();
                adapter.notifyItemRemoved(position);
                items.remove(position);
                // Restart the activity so the list is reloaded
                DrawerActivity context = (DrawerActivity) adapter.context;
                context.finish();
                context.overridePendingTransition(0, 0);
                context.startActivity(context.getIntent());
                context.overridePendingTransition(0, 0);
                new Handler().postDelayed(OutgoingDeleteTask.INSTANCE, 500);
                dialog.dismiss();
                break;
            }
        }
    }
}
