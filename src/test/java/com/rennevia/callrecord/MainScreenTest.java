/*
 * Drives the main call-list screen under Robolectric, against a call database seeded before each
 * test with three incoming calls on two dates, one outgoing call and one favourite. Each test
 * builds a fresh DrawerActivity after seeding. Helpers read the RecyclerView rows back as a
 * comma-joined list of names. Typing into the search box is followed by polling until that list
 * changes. The tests cover ordering and date labels, opening the player from a row, search, the
 * list-switching buttons, the drawer and back navigation, and the red marking of a private number.
 */
package com.rennevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.p7700g.feedback.CallViewHolder;
import com.p7700g.feedback.IncomingCallItem;
import com.rennevia.callrecord.activity.DrawerActivity;
import com.rennevia.callrecord.activity.ExitDialog;
import com.rennevia.callrecord.activity.MusicPlayerActivity;
import com.rennevia.callrecord.activity.RateUs;
import com.rennevia.callrecord.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    Application context;
    DrawerActivity main;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Seeding happens before the activity is built; a row added later shows up only after
        // showList is called, as in aPrivateNumberShowsInRed.
        CallDb.insert(context, "incomingCalls", "Alice", "555", "10:15:30 AM", "1z12z2026");
        CallDb.insert(context, "incomingCalls", "private number", "999", "11:00:00 AM", "1z12z2026");
        CallDb.insert(context, "incomingCalls", "Bob", "777", "09:05:00 PM", "2z12z2026");
        CallDb.insert(context, "outgoingCalls", "Carol", "123", "08:00:00 AM", "2z12z2026");
        CallDb.insert(context, "favouritesCalls", "Alice", "555", "10:15:30 AM", "1z12z2026");
        main = Robolectric.buildActivity(DrawerActivity.class).setup().get();
    }

    /**
     * Returns the holder bound at a position, so assertions read the views the adapter actually
     * filled.
     */
    CallViewHolder row(int position) {
        return CallDb.row(main.recyclerView, position);
    }

    /**
     * Joins every item's name with a comma before each name except the first; the seeded incoming
     * list gives "Bob,private number,Alice".
     */
    String shownNames() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < main.adapter.getItemCount(); i++) {
            names.append(i == 0 ? "" : ",").append(row(i).nameView.getText());
        }
        return names.toString();
    }

    /**
     * Filtering may finish off the main thread, so this snapshots the names, sets the text, then
     * sleeps 10 ms and idles the main looper up to 200 times (about 2 s) until the names differ;
     * if the text leaves the list unchanged it simply waits out the bound.
     */
    void search(String text) throws InterruptedException {
        String before = shownNames();
        ((EditText) main.findViewById(R.id.et_search)).setText(text);
        for (int i = 0; i < 200 && shownNames().equals(before); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loggedCallsAppearNewestFirstUnderTheirDateHeaders() {
        // Newest first: Bob on 2z12z2026 comes before both 1z12z2026 calls, and within that date
        // the 11:00:00 AM private number precedes Alice at 10:15:30 AM.
        assertEquals("Bob,private number,Alice", shownNames());
        assertEquals("2_12_2026", row(0).dateView.getText().toString());
        assertEquals("1_12_2026", row(1).dateView.getText().toString());
        // Position 1 opens the second date group and reports view type 2, while Alice at position
        // 2 shares that date and reports type 0.
        assertEquals(2, main.adapter.getItemViewType(1));
        assertEquals(0, main.adapter.getItemViewType(2));
        assertEquals("777", row(0).numberView.getText().toString());
        assertEquals("09:05:00 PM", row(0).timeView.getText().toString());
        // A named caller is drawn in greyish, unlike the red used for a private number.
        assertEquals(context.getColor(R.color.greyish), row(0).nameView.getCurrentTextColor());
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions.length >= 4);
    }

    @Test
    public void tappingARowOpensThePlayerOnItsRecording() {
        // Position 2 is Alice; her recording path drops the colons from the time, so "10:15:30 AM"
        // becomes "REC_101530 AM.mp3" under the incoming folder for her date.
        row(2).row.performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        File recording = new File(context.getExternalFilesDir(null), "Phone Call Recorder/incoming/1z12z2026/REC_101530 AM.mp3");
        assertEquals(recording.getPath(), player.getStringExtra("path"));
        assertEquals("Alice", player.getStringExtra("contact_name"));
        assertEquals("555", player.getStringExtra("contact_number"));
    }

    @Test
    public void searchNarrowsByNameOrNumberAndEmptyRestores() throws InterruptedException {
        // Matching ignores case ("aLi" finds Alice) and also checks numbers ("77" finds only Bob's
        // 777); empty text brings back all three in the original order.
        search("aLi");
        assertEquals("Alice", shownNames());
        search("77");
        assertEquals("Bob", shownNames());
        search("");
        assertEquals("Bob,private number,Alice", shownNames());
    }

    @Test
    public void eachControlSwitchesTheList() {
        // The adapter's type codes seen here are 2 for outgoing, 0 for favourites and 1 for
        // incoming.
        main.findViewById(R.id.btn_outgoing).performClick();
        assertEquals(2, main.adapter.type);
        assertEquals("Carol", shownNames());
        main.findViewById(R.id.btn_favourites).performClick();
        assertEquals(0, main.adapter.type);
        assertEquals("Alice", shownNames());
        // A favourite opens the same incoming-folder recording as the matching incoming row.
        row(0).row.performClick();
        File recording = new File(context.getExternalFilesDir(null), "Phone Call Recorder/incoming/1z12z2026/REC_101530 AM.mp3");
        assertEquals(recording.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("path"));
        main.findViewById(R.id.btn_incoming).performClick();
        assertEquals(1, main.adapter.type);
        // Switching back rebuilds the incoming list, so Alice is again the item at index 2.
        assertEquals("Alice", ((IncomingCallItem) main.adapter.items.get(2)).contactName);
    }

    @Test
    public void drawerAndBackOpenTheOtherScreens() {
        // Each getNextStartedActivity call consumes the intent, so the next assertion sees only
        // the activity started after it.
        main.findViewById(R.id.btn_menu).performClick();
        main.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_rate_us).performClick();
        assertEquals(RateUs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Back does not close the screen; it starts ExitDialog.
        main.onBackPressed();
        assertEquals(ExitDialog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPrivateNumberShowsInRed() {
        // Empty name and number on a newer date put this row first once showList(1) reloads the
        // incoming list.
        CallDb.insert(context, "incomingCalls", "", "", "01:00:00 AM", "3z12z2026");
        main.showList(1);
        assertEquals("private number", row(0).nameView.getText().toString());
        assertEquals(context.getColor(R.color.red), row(0).nameView.getCurrentTextColor());
    }
}
