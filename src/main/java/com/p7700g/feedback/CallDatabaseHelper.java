/*
 * Creates the SQLite call log the first time it is opened: one table per list, each row holding a
 * name, number, time and date under an auto-increment id, and the favourites table also recording
 * the call's direction.
 */
package com.p7700g.feedback;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The call log: incoming and outgoing recordings, and the favourites with their direction.
 */
public final class CallDatabaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "callRecorder.db";

    public CallDatabaseHelper(Context context) {
        // Version 1 with no cursor factory; raising the version makes SQLite call onUpgrade, which
        // has no statements, so a schema change needs code there too.
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE incomingCalls (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phoneNumber TEXT, time TEXT, date TEXT)");
        db.execSQL("CREATE TABLE outgoingCalls (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phoneNumber TEXT, time TEXT, date TEXT)");
        db.execSQL("CREATE TABLE favouritesCalls (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phoneNumber TEXT, time TEXT, date TEXT, outgoing_or_incoming TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
