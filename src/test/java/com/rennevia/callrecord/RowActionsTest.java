/*
 * Robolectric tests that use the popup menu on each call row in DrawerActivity, then check the
 * CallDb tables, the recording on disk, dialogs, toasts and the activities started. setUp adds one
 * incoming call for Alice and one outgoing call for Carol. It also writes an empty recording file
 * for Alice's call, and only then builds the activity, so the first list already has Alice at row
 * 0. The menu helper opens a row's popup and fires its item listener directly; the rename and
 * delete tests then press buttons in the latest dialog. Tests that need the outgoing or favourites
 * list first press that list's button.
 */
package com.rennevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.p7700g.feedback.CallViewHolder;
import com.rennevia.callrecord.activity.DrawerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {
    Application context;
    DrawerActivity main;
    File recording;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        CallDb.forgetFileProviderRoots();
        CallDb.insert(context, "incomingCalls", "Alice", "555", "10:15:30 AM", "1z12z2026");
        CallDb.insert(context, "outgoingCalls", "Carol", "123", "08:00:00 AM", "2z12z2026");
        // The recording path follows Alice's incoming call: the folder is incoming plus the call's
        // date string, and the time 10:15:30 AM becomes REC_101530 AM.mp3. The delete and share
        // tests rely on this exact name.
        recording = new File(context.getExternalFilesDir(null), "Phone Call Recorder/incoming/1z12z2026/REC_101530 AM.mp3");
        // mkdirs creates the nested folders first, because createNewFile fails when the parent
        // directory is missing.
        recording.getParentFile().mkdirs();
        recording.createNewFile();
        main = Robolectric.buildActivity(DrawerActivity.class).setup().get();
    }

    CallViewHolder row(int position) {
        return CallDb.row(main.recyclerView, position);
    }

    /** Chooses an item of a row's menu. */
    void menu(int position, int itemId) {
        // Clicking the row's menu button shows a popup. The latest popup is fetched from
        // Robolectric and its item listener is called directly with the chosen item, which skips
        // the menu UI. An id that is not in that menu makes findItem return null, and that null is
        // passed to the listener as is.
        row(position).menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void aCallIsFavouredOnce() {
        menu(0, R.id.fav);
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        // Favouring the same row a second time is refused with a toast, so the favourites table
        // still holds a single Alice.
        menu(0, R.id.fav);
        assertEquals("Already Exist!", ShadowToast.getTextOfLatestToast());
        assertEquals("Alice", CallDb.names(context, "favouritesCalls"));
    }

    @Test
    public void renameChangesTheCallAndItsFavourite() {
        menu(0, R.id.fav);
        menu(0, R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_rename)).setText(" Alice Smith ");
        // The typed name has spaces at both ends. The stored name is trimmed, and it changes both
        // in the incoming table and in the favourites copy made just before.
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals("Alice Smith", CallDb.names(context, "incomingCalls"));
        assertEquals("Alice Smith", CallDb.names(context, "favouritesCalls"));
        assertFalse(dialog.isShowing());
        // After saving, the activity finishes and starts a new DrawerActivity in its place.
        assertTrue(main.isFinishing());
        assertEquals(DrawerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRestartedScreenShowsTheListThatChanged() {
        // Switching to the outgoing list makes row 0 Carol's call.
        main.findViewById(R.id.btn_outgoing).performClick();
        menu(0, R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_rename)).setText("Carla");
        dialog.findViewById(R.id.btn_save).performClick();
        // The restarted activity is built from the intent the old one started, so any extras in
        // that intent reach it.
        DrawerActivity restarted = Robolectric.buildActivity(DrawerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The restarted screen first shows adapter type 1. It switches to type 2 only after the
        // main looper has run 500 ms of posted work, so the change of list is delayed. After that,
        // row 0 shows the new name Carla.
        assertEquals(1, restarted.adapter.type);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, restarted.adapter.type);
        assertEquals("Carla", CallDb.row(restarted.recyclerView, 0).nameView.getText().toString());
    }

    @Test
    public void deleteRemovesTheRowsTheFileAndTheListEntry() {
        // Favouring first means the delete must also remove the favourites copy.
        menu(0, R.id.fav);
        menu(0, R.id.delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete).performClick();
        // An empty string from names means no rows are left. The recording file and the on-screen
        // row are gone too, and the same activity instance shows the change without a restart.
        assertEquals("", CallDb.names(context, "incomingCalls"));
        assertEquals("", CallDb.names(context, "favouritesCalls"));
        assertFalse(recording.exists());
        assertEquals(0, main.adapter.getItemCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesTheDialogsWithoutAChange() {
        // Cancel is checked on both dialogs: delete on Alice's incoming row, then rename on
        // Carol's outgoing row after switching lists. Neither table changes.
        menu(0, R.id.delete);
        Dialog delete = ShadowDialog.getLatestDialog();
        delete.findViewById(R.id.tv_cancel).performClick();
        assertFalse(delete.isShowing());
        main.findViewById(R.id.btn_outgoing).performClick();
        menu(0, R.id.rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.tv_cancel).performClick();
        assertFalse(rename.isShowing());
        assertEquals("Alice", CallDb.names(context, "incomingCalls"));
        assertEquals("Carol", CallDb.names(context, "outgoingCalls"));
    }

    @Test
    public void shareSendsTheRecordingsContentUri() {
        menu(0, R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        assertEquals(Uri.parse("content://com.rennevia.callrecord.provider/recordings/Phone%20Call%20Recorder/incoming/1z12z2026/REC_101530%20AM.mp3"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(recording.isFile());
    }

    @Test
    public void favouritesAreRemovedOneAfterAnother() {
        // Two more favourites are added directly, so once Alice is favoured below, the favourites
        // list holds three rows.
        CallDb.insert(context, "favouritesCalls", "Carol", "123", "08:00:00 AM", "1z12z2026");
        CallDb.insert(context, "favouritesCalls", "Bob", "777", "09:00:00 AM", "1z12z2026");
        menu(0, R.id.fav);
        main.findViewById(R.id.btn_favourites).performClick();
        // The assertions expect Alice at position 0 of the three rows. Removing position 1 twice
        // therefore takes the other two, the second one having slid into position 1 after the
        // first removal.
        menu(1, R.id.remove_favourite);
        menu(1, R.id.remove_favourite);
        assertEquals("Alice", CallDb.names(context, "favouritesCalls"));
        // The list shrinks in place, and removing a favourite leaves Alice's incoming call row
        // untouched.
        assertEquals(1, main.adapter.getItemCount());
        assertEquals("Alice", row(0).nameView.getText().toString());
        assertEquals("Alice", CallDb.names(context, "incomingCalls"));
    }
}
