/*
 * Shows the main list of saved calls. On creation it asks for the recording and call permissions,
 * then loads one table of the call database into a new CallLogAdapter on the RecyclerView. The
 * list buttons reload through showList, and the search box filters the adapter that showList last
 * set. The static current lets code outside the activity reach the live instance, and back is
 * taken over to open the exit screen instead of closing.
 */
package com.rennevia.callrecord.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.p7700g.feedback.BaseActivity;
import com.p7700g.feedback.CallDatabaseHelper;
import com.p7700g.feedback.CallLogAdapter;
import com.p7700g.feedback.ContactCallItem;
import com.p7700g.feedback.IncomingCallItem;
import com.p7700g.feedback.OutgoingCallItem;
import com.rennevia.callrecord.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: one list at a time of the recorded incoming (type 1) or outgoing (type 2)
 * calls or of the favourites (type 0), newest first, with a search; the drawer opens the
 * settings and the rating screen, and back the exit screen.
 */
public class DrawerActivity extends BaseActivity implements TextWatcher {
    /** The main screen on show, for the tasks that run after it restarts. */
    public static DrawerActivity current;

    public DrawerLayout drawerLayout;
    public RecyclerView recyclerView;
    public EditText searchView;
    public CallLogAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // Set before anything else so tasks posted during a restart find this instance; onDestroy
        // clears it only while it still points here.
        current = this;
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG));
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions do not
        // ask for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        // The request is asynchronous, so the list below loads without waiting for the user's
        // answer.
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1);
        drawerLayout = findViewById(R.id.drawer_layout);
        recyclerView = findViewById(R.id.rv_calls);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchView = findViewById(R.id.et_search);
        searchView.addTextChangedListener(this);
        // Incoming calls are the first list shown; this call also sets adapter, which
        // afterTextChanged needs.
        showList(1);
    }

    @Override
    public void onDestroy() {
        // A newer main screen may already have replaced current in its onCreate before this one is
        // destroyed; clearing it then would leave the reload tasks with no screen.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** Shows the favourites (0), the incoming (1) or the outgoing (2) calls. */
    public void showList(int type) {
        // Any type other than 0 or 1 reads outgoingCalls, matching the else branch below that
        // builds OutgoingCallItem rows.
        String table = type == 0 ? "favouritesCalls" : type == 1 ? "incomingCalls" : "outgoingCalls";
        ArrayList items = new ArrayList();
        SQLiteDatabase db = new CallDatabaseHelper(this).getReadableDatabase();
        // Ordered by id descending, so the row inserted last comes first.
        Cursor cursor = db.query(table, null, null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            String number = cursor.getString(cursor.getColumnIndexOrThrow("phoneNumber"));
            String time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
            // Only the favourites rows read outgoing_or_incoming, so the other two tables need
            // just the four shared columns.
            if (type == 0) {
                ContactCallItem item = new ContactCallItem();
                item.date = date;
                item.contactName = name;
                item.contactNumber = number;
                item.time = time;
                item.callType = cursor.getString(cursor.getColumnIndexOrThrow("outgoing_or_incoming"));
                items.add(item);
            } else if (type == 1) {
                IncomingCallItem item = new IncomingCallItem();
                item.date = date;
                item.contactName = name;
                item.contactNumber = number;
                item.time = time;
                items.add(item);
            } else {
                OutgoingCallItem item = new OutgoingCallItem();
                item.date = date;
                item.contactName = name;
                item.contactNumber = number;
                item.time = time;
                items.add(item);
            }
        }
        cursor.close();
        db.close();
        // A new adapter replaces the old one on each call, so a newly switched list shows
        // unfiltered until the search text next changes.
        adapter = new CallLogAdapter(this, items, type);
        recyclerView.setAdapter(adapter);
    }

    public void showIncoming(View view) {
        showList(1);
    }

    public void showOutgoing(View view) {
        showList(2);
    }

    public void showFavourites(View view) {
        showList(0);
    }

    public void openDrawer(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void openSettings(View view) {
        // The drawer is closed first so it is not still open when the user comes back from
        // settings.
        drawerLayout.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void openRateUs(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, RateUs.class));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this screen itself; the exit screen decides.
        startActivity(new Intent(this, ExitDialog.class));
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Filters whichever adapter showList set last, on each edit of the search text.
        adapter.getFilter().filter(text);
    }
}
