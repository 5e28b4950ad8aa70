/*
 * Robolectric tests of SettingActivity and the two contact-list screens it opens, checked through
 * the settings_pref preferences, toasts, checked views and started activities. setUp installs two
 * fake contacts: Alice with the number "55 5" and Bob with no number. The selected list stores its
 * contacts as JSON under USER/Set, and the ignore list stores them under USER2/Setting. Choosing
 * either mode starts its list screen, and comeBackFromList hands that screen's back-press result
 * to settings; an empty list makes settings fall back to the mode saved before. Lock tests check
 * which lock screen each lock type starts.
 */
package com.rennevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.CompoundButton;

import com.rennevia.callrecord.activity.IgnoreListActivity;
import com.rennevia.callrecord.activity.SelectedListActivity;
import com.rennevia.callrecord.activity.SettingActivity;
import com.rennevia.callrecord.applock.PatternLockActivity1;
import com.rennevia.callrecord.applock.PinLockViewActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Application context;
    SharedPreferences prefs;
    SettingActivity settings;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        // Each array gives an id, a name and a number: contact 1 is Alice with "55 5", and contact
        // 2 is Bob with an empty number. The picks below use these ids.
        FakeContacts.install(new String[]{"1", "Alice", "55 5"}, new String[]{"2", "Bob", ""});
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The stored mode flags: all, selected, ignored, unknown. */
    String modes() {
        // The getBoolean defaults match the state with no keys stored: all calls on and the other
        // three off, which reads as "true false false false".
        return prefs.getBoolean("radioALLCalls", true) + " " + prefs.getBoolean("radioSELECTEDCalls", false) + " "
                + prefs.getBoolean("radioIGNOREDCalls", false) + " " + prefs.getBoolean("radioUNKNOWNCalls", false);
    }

    void click(int id) {
        settings.findViewById(id).performClick();
    }

    /** Opens the contact list that settings started, presses back, and hands its answer to settings. */
    Activity comeBackFromList(Class<? extends SelectedListActivity> listClass) {
        // getNextStartedActivity removes the intent it returns, so it must be read before anything
        // else is started. Its target class is checked before the screen is built.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(listClass.getName(), started.getComponent().getClassName());
        // Building the screen from the started intent passes on any extras that settings put in
        // it.
        SelectedListActivity list = Robolectric.buildActivity(listClass, started).setup().get();
        // Back sets the list screen's result. receiveResult then hands that code and intent to
        // settings as the answer to the intent it started.
        list.onBackPressed();
        shadowOf(settings).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return list;
    }

    @Test
    public void eachModeStoresOneMode() {
        // Each radio button writes all four flags, setting its own and clearing the other three,
        // whatever was chosen before.
        click(R.id.radiobtn_unknownContact);
        assertEquals("false false false true", modes());
        click(R.id.radiobtn_allCalls);
        assertEquals("true false false false", modes());
        click(R.id.radiobtn_selectedcalls);
        assertEquals("false true false false", modes());
        click(R.id.radiobtn_ignoreContact);
        assertEquals("false false true false", modes());
    }

    @Test
    public void anEmptyListRestoresTheSavedMode() {
        click(R.id.radiobtn_unknownContact);
        // Choosing the selected mode while unknown is set stores "unk" under mode. This is the
        // mode restored below when the list comes back empty.
        click(R.id.radiobtn_selectedcalls);
        assertEquals("unk", prefs.getString("mode", null));
        comeBackFromList(SelectedListActivity.class);
        // No contacts are stored, so returning from the list shows a toast and restores both the
        // unknown flags and the unknown radio button.
        assertEquals("Please add at least one contact", ShadowToast.getTextOfLatestToast());
        assertEquals("false false false true", modes());
        assertTrue(settings.radioUnknownContact.isChecked());

        // The same fallback holds for the ignore list: starting from all calls, an empty ignore
        // list brings all calls back.
        click(R.id.radiobtn_allCalls);
        click(R.id.radiobtn_ignoreContact);
        comeBackFromList(IgnoreListActivity.class);
        assertEquals("true false false false", modes());
        assertTrue(settings.radioAllCalls.isChecked());
    }

    @Test
    public void aListWithContactsKeepsItsMode() {
        // One stored contact under USER2/Setting makes the ignore list non-empty. The list then
        // answers result2 false (the default would be true), and settings keeps the ignored mode.
        context.getSharedPreferences("USER2", Context.MODE_PRIVATE).edit().putString("Setting", "[{\"name\":\"Alice\",\"number\":\"555\"}]").commit();
        click(R.id.radiobtn_ignoreContact);
        Activity list = comeBackFromList(IgnoreListActivity.class);
        assertFalse(shadowOf(list).getResultIntent().getBooleanExtra("result2", true));
        assertEquals("false false true false", modes());
    }

    @Test
    public void theSwitchesStore() {
        // The key names differ in prefix: incoming uses prefIncomingCalls, while outgoing and all
        // use prefsOutgoingCalls and prefsAllCalls.
        settings.switchIncomingCalls.setChecked(false);
        assertFalse(prefs.getBoolean("prefIncomingCalls", true));
        settings.switchIncomingCalls.setChecked(true);
        settings.switchOutgoingCalls.setChecked(false);
        assertFalse(prefs.getBoolean("prefsOutgoingCalls", true));
        // Turning all calls off also turns incoming off, both in the stored value and on screen,
        // and makes the incoming switch unclickable. When all calls are turned back on, the test
        // checks only that incoming is clickable again, not that it is checked.
        settings.switchAllCalls.setChecked(false);
        assertFalse(prefs.getBoolean("prefsAllCalls", true));
        assertFalse(prefs.getBoolean("prefIncomingCalls", true));
        assertFalse(settings.switchIncomingCalls.isChecked());
        assertFalse(settings.switchIncomingCalls.isClickable());
        settings.switchAllCalls.setChecked(true);
        assertTrue(prefs.getBoolean("prefsAllCalls", false));
        assertTrue(settings.switchIncomingCalls.isClickable());
        ((CompoundButton) settings.findViewById(R.id.LockSwitch)).setChecked(true);
        assertEquals("on", prefs.getString("login_preference", null));
        settings.switchLock.setChecked(false);
        assertEquals("off", prefs.getString("login_preference", null));
    }

    @Test
    public void theLockTypeOpensItsScreenFromSettings() {
        prefs.edit().putString("lock", "pin").commit();
        // Settings is rebuilt after pin is written, and the pin radio starts checked, so the
        // stored lock type is read when the screen is built.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(settings.radioPin.isChecked());
        // Pattern starts PatternLockActivity1 with startedFromSettingsPattern set to true. Pin
        // then starts PinLockViewActivity1, and settings finishes.
        click(R.id.radiobtn_pattern);
        Intent pattern = shadowOf(settings).getNextStartedActivity();
        assertEquals(PatternLockActivity1.class.getName(), pattern.getComponent().getClassName());
        assertTrue(pattern.getBooleanExtra("startedFromSettingsPattern", false));
        click(R.id.radiobtn_pin);
        assertEquals(PinLockViewActivity1.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    Intent picked(String contactId) {
        return new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
    }

    @Test
    public void aPickedContactIsAddedOnceAndRemovable() {
        SelectedListActivity list = Robolectric.buildActivity(SelectedListActivity.class).setup().get();
        // The add button starts an ACTION_PICK intent, and each receiveResult below replays that
        // same request with a different pick.
        list.findViewById(R.id.add_contacts).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, picked("1"));
        assertEquals("Name: Alice", list.nameView.getText().toString());
        // Picking the same contact again is refused with a toast rather than stored twice.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, picked("1"));
        assertEquals("Number Already Exist", ShadowToast.getTextOfLatestToast());
        // Bob has an empty number, so his pick is refused and nothing is stored for him.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, picked("2"));
        assertEquals("No Number Found", ShadowToast.getTextOfLatestToast());
        // The stored JSON holds Alice only once, with the space in "55 5" removed, giving 555.
        assertEquals("[{\"name\":\"Alice\",\"number\":\"555\"}]", context.getSharedPreferences("USER", Context.MODE_PRIVATE).getString("Set", null));

        // A fresh screen reads the stored list back, so it shows the one contact.
        SelectedListActivity reopened = Robolectric.buildActivity(SelectedListActivity.class).setup().get();
        assertEquals(1, reopened.recyclerView.getAdapter().getItemCount());
        // Measuring and laying out the RecyclerView makes it create its view holders; without
        // this, findViewHolderForAdapterPosition returns null.
        reopened.recyclerView.measure(0, 0);
        reopened.recyclerView.layout(0, 0, 480, 800);
        // The remove press changes the stored list, which a third fresh screen then sees as empty.
        reopened.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_remove).performClick();
        SelectedListActivity again = Robolectric.buildActivity(SelectedListActivity.class).setup().get();
        assertEquals(0, again.contacts.size());
        // Pressing the card finishes the screen with result set to true, even though the list is
        // now empty.
        again.findViewById(R.id.cardView).performClick();
        assertTrue(again.isFinishing());
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("result", false));
    }

    @Test
    public void theIgnoreListKeepsItsOwnContacts() {
        IgnoreListActivity list = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        list.findViewById(R.id.add_contacts).performClick();
        // Picking Alice on the ignore screen writes only USER2/Setting; the selected list's
        // USER/Set stays unset.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, picked("1"));
        assertEquals("[{\"name\":\"Alice\",\"number\":\"555\"}]", context.getSharedPreferences("USER2", Context.MODE_PRIVATE).getString("Setting", null));
        assertEquals(null, context.getSharedPreferences("USER", Context.MODE_PRIVATE).getString("Set", null));
    }
}
