package com.rennevia.callrecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.p7700g.feedback.CallDatabaseHelper;

/** Rows of the call log for the tests. */
public class CallDb {
    static void insert(Context context, String table, String name, String number, String time, String date) {
        SQLiteDatabase db = new CallDatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("phoneNumber", number);
        values.put("time", time);
        values.put("date", date);
        if (table.equals("favouritesCalls")) {
            values.put("outgoing_or_incoming", "incoming");
        }
        db.insert(table, null, values);
        db.close();
    }

    /** The names in a table, in insertion order, joined by commas. */
    static String names(Context context, String table) {
        SQLiteDatabase db = new CallDatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.query(table, new String[]{"name"}, null, null, null, null, "id");
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) {
            names.append(names.length() == 0 ? "" : ",").append(cursor.getString(0));
        }
        cursor.close();
        return names.toString();
    }
}
