package com.rennevia.callrecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.p7700g.feedback.CallDatabaseHelper;
import com.p7700g.feedback.CallViewHolder;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Rows of the call log for the tests, and the rows of the main screen's list. */
public class CallDb {
    /**
     * FileProvider keeps its roots in a static cache, which outlives a test's own files folder:
     * each test that shares a file starts without it.
     */
    static void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The list's shown row at a position, laid out. */
    static CallViewHolder row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 2000 size binds the rows on screen. Without
        // it, findViewHolderForAdapterPosition returns null, and it still does for a position laid
        // out below 2000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return (CallViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Each call opens its own helper and closes the database after one insert. Only the favourites
     * table gets outgoing_or_incoming, and it is always "incoming".
     */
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
        // Rows are sorted by id, so names keep insertion order. An empty table gives "".
        Cursor cursor = db.query(table, new String[]{"name"}, null, null, null, null, "id");
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) {
            names.append(names.length() == 0 ? "" : ",").append(cursor.getString(0));
        }
        cursor.close();
        return names.toString();
    }
}
