/*
 * Click handler for a rename dialog over a call-log list. It stores the trimmed nameInput text as
 * the name of the row at position, in incomingCalls or outgoingCalls depending on action. It does
 * the same in favouritesCalls when a favourite has the same date and time. It then replaces the
 * adapter item with a renamed copy, restarts the hosting DrawerActivity without animation,
 * schedules a reload task 500 ms later and dismisses the dialog. Rows are matched only by date and
 * time, so every row in a table that shares both values is renamed.
 */
package com.p7700g.feedback;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.rennevia.callrecord.activity.DrawerActivity;

import java.util.Objects;

public final class RenameClickListener implements View.OnClickListener {
    /**
     * 0 selects the incoming-call path, and any other value selects the outgoing one.
     */
    public final int action;
    public final CallLogAdapter adapter;
    /**
     * Index into adapter.items. The item there must be an IncomingCallItem or an OutgoingCallItem,
     * matching action, or the casts throw ClassCastException.
     */
    public final int position;
    public final EditText nameInput;
    public final Dialog dialog;

    public RenameClickListener(CallLogAdapter adapter, int position, EditText nameInput, Dialog dialog, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    private void onClickIncoming(View v) {
        // Date and time are read before any write because together they are the key for both the
        // call-table update and the favourites lookup.
        String oldDate = ((IncomingCallItem) adapter.items.get(position)).date;
        String oldTime = ((IncomingCallItem) adapter.items.get(position)).time;
        // trim drops leading and trailing spaces, so an input of only spaces stores an empty name.
        String checkName = nameInput.getText().toString().trim();

        CallDatabaseHelper databaseHelper = new CallDatabaseHelper(adapter.context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", checkName);

        // The ? placeholders bind oldDate and oldTime as arguments instead of splicing them into
        // the SQL text.
        String whereClause = "date =? AND time = ?";
        String[] whereArgs = new String[]{oldDate, oldTime};

        // The count of changed rows is ignored. If no row matches, nothing is written and the
        // method carries on.
        db.update("incomingCalls", values, whereClause, whereArgs);
        db.close();

        // Also rename the matching favourite entry, if there is one
        boolean inFavourites = false;
        SQLiteDatabase db1 = new CallDatabaseHelper(adapter.context).getReadableDatabase();
        // The favourites lookup runs only when both date and time are non-empty; otherwise
        // inFavourites stays false and favouritesCalls is left alone.
        if (!Objects.equals(oldDate, "") && !oldTime.equals("")) {
            Cursor cursor = db1.query("favouritesCalls",
                    new String[]{"date", "time"},
                    "date =? AND time = ?",
                    new String[]{oldDate, oldTime}, null, null, null);

            // A non-zero count and a successful moveToFirst mean at least one favourite matches.
            // The cursor is closed in both branches, before its database is closed.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                cursor.close();
                inFavourites = true;
            } else {
                cursor.close();
            }
        }
        // Closed whether or not the query ran, so the readable database is never left open.
        db1.close();

        if (inFavourites) {
            // Reads the same item and the same input as before the call-table update, so the
            // favourite row gets the same key and name.
            oldDate = ((IncomingCallItem) adapter.items.get(position)).date;
            oldTime = ((IncomingCallItem) adapter.items.get(position)).time;
            checkName = nameInput.getText().toString().trim();

            db1 = new CallDatabaseHelper(adapter.context).getWritableDatabase();
            values = new ContentValues();
            values.put("name", checkName);

            whereClause = "date =? AND time = ?";
            whereArgs = new String[]{oldDate, oldTime};

            db1.update("favouritesCalls", values, whereClause, whereArgs);
            db1.close();
        }

        // A new item keeps date, number and time from the current entry and replaces only
        // the name. This keeps the list in step with the stored row.
        IncomingCallItem updatedItem = new IncomingCallItem();
        updatedItem.contactName = nameInput.getText().toString().trim();
        updatedItem.contactNumber = ((IncomingCallItem) adapter.items.get(position)).contactNumber;
        updatedItem.date = ((IncomingCallItem) adapter.items.get(position)).date;
        updatedItem.time = ((IncomingCallItem) adapter.items.get(position)).time;
        // set replaces the item in place, so list size and other positions are unchanged.
        // notifyItemChanged passes the new item as a payload so only that row rebinds.
        adapter.items.set(position, updatedItem);
        adapter.notifyItemChanged(position, updatedItem);

        // adapter.context must be a DrawerActivity, or this cast throws ClassCastException. finish
        // followed by startActivity with the same intent recreates the screen.
        // overridePendingTransition(0, 0) after each call turns off the exit and enter animations.
        DrawerActivity drawerActivity = ((DrawerActivity) adapter.context);
        drawerActivity.finish();
        drawerActivity.overridePendingTransition(0, 0);
        drawerActivity.startActivity(drawerActivity.getIntent());
        drawerActivity.overridePendingTransition(0, 0);
        // The no-argument Handler posts to the current thread's Looper, so ReloadTask.INSTANCE
        // runs on the click thread 500 ms later.
        new Handler().postDelayed(ReloadTask.INSTANCE, 500L);

        // The dialog is dismissed last, after the writes and the activity restart have been
        // requested.
        dialog.dismiss();
    }

    /**
     * The same sequence as onClickIncoming, but against outgoingCalls, with OutgoingCallItem casts
     * and ReloadTaskOutgoing as the delayed task.
     */
    private void onClickOutgoing(View v) {
        String oldDate = ((OutgoingCallItem) adapter.items.get(position)).date;
        String oldTime = ((OutgoingCallItem) adapter.items.get(position)).time;
        String checkName = nameInput.getText().toString().trim();

        CallDatabaseHelper databaseHelper = new CallDatabaseHelper(adapter.context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", checkName);

        String whereClause = "date =? AND time = ?";
        String[] whereArgs = new String[]{oldDate, oldTime};

        // Renames every outgoingCalls row whose date and time both match the selected item.
        db.update("outgoingCalls", values, whereClause, whereArgs);
        db.close();

        // Also rename the matching favourite entry, if there is one
        boolean inFavourites = false;
        SQLiteDatabase db1 = new CallDatabaseHelper(adapter.context).getReadableDatabase();
        // As on the incoming path, an empty date or time skips the favourites check entirely.
        if (!Objects.equals(oldDate, "") && !oldTime.equals("")) {
            Cursor cursor = db1.query("favouritesCalls",
                    new String[]{"date", "time"},
                    "date =? AND time = ?",
                    new String[]{oldDate, oldTime}, null, null, null);

            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                cursor.close();
                inFavourites = true;
            } else {
                cursor.close();
            }
        }
        db1.close();

        if (inFavourites) {
            oldDate = ((OutgoingCallItem) adapter.items.get(position)).date;
            oldTime = ((OutgoingCallItem) adapter.items.get(position)).time;
            checkName = nameInput.getText().toString().trim();

            db1 = new CallDatabaseHelper(adapter.context).getWritableDatabase();
            values = new ContentValues();
            values.put("name", checkName);

            whereClause = "date =? AND time = ?";
            whereArgs = new String[]{oldDate, oldTime};

            db1.update("favouritesCalls", values, whereClause, whereArgs);
            db1.close();
        }

        OutgoingCallItem updatedItem = new OutgoingCallItem();
        updatedItem.contactName = nameInput.getText().toString().trim();
        updatedItem.contactNumber = ((OutgoingCallItem) adapter.items.get(position)).contactNumber;
        updatedItem.date = ((OutgoingCallItem) adapter.items.get(position)).date;
        updatedItem.time = ((OutgoingCallItem) adapter.items.get(position)).time;
        adapter.items.set(position, updatedItem);
        adapter.notifyItemChanged(position, updatedItem);

        DrawerActivity drawerActivity = ((DrawerActivity) adapter.context);
        drawerActivity.finish();
        drawerActivity.overridePendingTransition(0, 0);
        drawerActivity.startActivity(drawerActivity.getIntent());
        drawerActivity.overridePendingTransition(0, 0);
        // Schedules the outgoing reload instead of the incoming one; the delay is the same 500 ms.
        new Handler().postDelayed(ReloadTaskOutgoing.INSTANCE, 500L);

        dialog.dismiss();
    }

    @Override
    public final void onClick(View v) {
        // The choice is made on each click from the action fixed at construction, not from the
        // clicked view.
        switch (this.action) {
            case 0:
                onClickIncoming(v);
                break;
            default:
                onClickOutgoing(v);
                break;
        }
    }
}
