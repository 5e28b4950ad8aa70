/*
 * Checks the path from phone-state broadcasts to started RecorderService intents and rows in the
 * call database. Helpers broadcast phone-state changes and idle the main looper. An incoming call
 * is modelled as RINGING then OFFHOOK, and an outgoing call as OFFHOOK alone. Other helpers write
 * the boolean settings and Gson-encoded contact lists the receiver reads, and read tables and
 * started-service intents back as strings. setUp clears the static numbers on PhoneStateReceiver
 * and InCall and installs Alice with 555 as the only contact.
 */
package com.rennevia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.p7700g.feedback.CallDatabaseHelper;
import com.p7700g.feedback.RecordingPaths;
import com.rennevia.callrecord.activity.DrawerActivity;
import com.rennevia.callrecord.model.contactsModel;
import com.rennevia.callrecord.recording.InCall;
import com.rennevia.callrecord.recording.PhoneStateReceiver;
import com.rennevia.callrecord.services.RecorderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCallScreeningService;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordCallTest {
    Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Static fields, cleared so a number left by an earlier test cannot fill in a later call.
        PhoneStateReceiver.incomingNumber = null;
        InCall.callerNumber = null;
        // Later assertions expect "Alice" for 555 and "private number" for any other number.
        FakeContacts.install(new String[]{"1", "Alice", "555"});
    }

    void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        // A null number leaves the extra out, like a broadcast that carries no number.
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        context.sendBroadcast(intent);
        // Idling runs the receiver before the helper returns, so assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void incomingCall(String number) {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        // The OFFHOOK carries no number; the test expects the one seen while ringing to be used.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
    }

    void outgoingCall(String number) {
        // OFFHOOK with no RINGING before it is treated as outgoing and carries the dialled number.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number);
    }

    void setting(String key, boolean value) {
        // commit writes synchronously, so the next broadcast already sees the value.
        context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    void contactList(String file, String key, String... numbers) {
        contactsModel[] list = new contactsModel[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            list[i] = new contactsModel("Contact " + i, numbers[i]);
        }
        // Only the numbers matter to the tests; the names are placeholders.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(Arrays.asList(list))).commit();
    }

    /** The rows of a table, as name|number|time|date. */
    String rows(String table) {
        SQLiteDatabase db = new CallDatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.query(table, new String[]{"name", "phoneNumber", "time", "date"}, null, null, null, null, "id");
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            rows.append(cursor.getString(0)).append('|').append(cursor.getString(1)).append('|')
                    .append(cursor.getString(2)).append('|').append(cursor.getString(3)).append('\n');
        }
        cursor.close();
        return rows.toString();
    }

    /** The numbers that started the recorder, in order, as state:number. */
    String recorded() {
        // Drains every started-service intent, so the next call sees only newer ones; a missing
        // number appears as "null".
        StringBuilder started = new StringBuilder();
        Intent intent;
        while ((intent = shadowOf(context).getNextStartedService()) != null) {
            assertEquals(RecorderService.class.getName(), intent.getComponent().getClassName());
            started.append(intent.getStringExtra("state")).append(':').append(intent.getStringExtra("number")).append(' ');
        }
        return started.toString().trim();
    }

    @Test
    public void ringingThenOffHookRecordsAndLogsAnIncomingCall() {
        incomingCall("555");
        Intent started = shadowOf(context).peekNextStartedService();
        assertEquals("incoming:555", recorded());
        // The same date string is expected in the logged row and in the recording folder name.
        String date = new RecordingPaths(13).formatDateForFolder();
        String row = rows("incomingCalls");
        // The time is hh:mm:ss followed by a space and a suffix, then the date.
        assertTrue(row, row.matches("Alice\\|555\\|\\d\\d:\\d\\d:\\d\\d .+\\|" + date + "\n"));

        // The service is built from the intent the receiver started, so it sees that intent's
        // state and number.
        ServiceController<RecorderService> service = Robolectric.buildService(RecorderService.class, started).create().startCommand(0, 1);
        String path = service.get().path;
        File folder = new File(context.getExternalFilesDir(null), "Phone Call Recorder/incoming/" + date);
        assertEquals(folder.getAbsolutePath(), new File(path).getParent());
        assertTrue(path, new File(path).getName().matches("REC_\\d{6} .+\\.mp3"));
        assertTrue(folder.isDirectory());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        service.destroy();
        // Destroying the service clears its recorder.
        assertNull(service.get().recorder);
    }

    @Test
    public void aServiceStartedAfterTheSecondTurnsWritesTheFileItsRowOpens() throws Exception {
        incomingCall("555");
        Intent started = shadowOf(context).getNextStartedService();
        // A full second's sleep makes the service start in a later second than the logged row;
        // tapping that row must still open the file the service wrote.
        Thread.sleep(1000);
        String path = Robolectric.buildService(RecorderService.class, started).create().startCommand(0, 1).get().path;
        DrawerActivity main = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        CallDb.row(main.recyclerView, 0).row.performClick();
        assertEquals(path, shadowOf(main).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void unknownCallersAreLoggedAsPrivateNumber() {
        incomingCall("999");
        incomingCall(null);
        // 999 is not a contact and the second call has no number; both are logged as private
        // number, and the missing number reads back as "null".
        assertEquals("incoming:999 incoming:null", recorded());
        String rows = rows("incomingCalls");
        assertTrue(rows, rows.startsWith("private number|999|"));
        assertTrue(rows, rows.contains("\nprivate number|null|"));
    }

    @Test
    public void offHookWithoutRingingRecordsAnOutgoingCall() {
        outgoingCall("555");
        assertEquals("outgoing:555", recorded());
        assertTrue(rows("outgoingCalls").startsWith("Alice|555|"));
        // An outgoing call writes nothing to the incoming table.
        assertEquals("", rows("incomingCalls"));
    }

    @Test
    public void idleStopsTheRecorder() {
        incomingCall("555");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // IDLE stops the recorder; the next outgoing call starts it again.
        assertEquals(RecorderService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
        outgoingCall("555");
        assertEquals("incoming:555 outgoing:555", recorded());
    }

    @Test
    public void theScreeningServicesNumberFillsAMissingOne() {
        InCall screening = Robolectric.setupService(InCall.class);
        // A ringing incoming call with handle tel:555; after screening responds to it, a broadcast
        // without a number still records 555 and logs Alice.
        Call.Details call = new Call.Details(Call.STATE_RINGING, "1", Uri.fromParts("tel", "555", null), 0, null, 0, null, 0, 0,
                null, 0, null, 0, null, null, null, 0, null, Call.Details.DIRECTION_INCOMING, 0, null);
        screening.onScreenCall(call);
        ShadowCallScreeningService shadow = Shadow.extract(screening);
        assertEquals(call, shadow.getLastRespondToCallInput().get().getCallDetails());
        incomingCall(null);
        assertEquals("incoming:555", recorded());
        assertTrue(rows("incomingCalls").startsWith("Alice|555|"));
    }

    @Test
    public void switchesDecideWhatIsRecorded() {
        // With incoming off only the outgoing call records; with outgoing off only the incoming
        // one does. IDLE ends each call before the next, and turning off prefsAllCalls then blocks
        // even an allowed incoming call.
        setting("prefIncomingCalls", false);
        incomingCall("555");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        outgoingCall("555");
        assertEquals("outgoing:555", recorded());
        setting("prefIncomingCalls", true);
        setting("prefsOutgoingCalls", false);
        outgoingCall("555");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        incomingCall("555");
        assertEquals("incoming:555", recorded());
        setting("prefsAllCalls", false);
        incomingCall("555");
        assertEquals("", recorded());
    }

    @Test
    public void selectedContactsModeRecordsOnlyThem() {
        setting("radioALLCalls", false);
        setting("radioSELECTEDCalls", true);
        // The stored "55 5" still matches 555, so spaces do not stop a match; 666 is never
        // recorded in either direction.
        contactList("USER", "Set", "55 5");
        incomingCall("555");
        incomingCall("666");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        outgoingCall("666");
        outgoingCall("555");
        assertEquals("incoming:555 outgoing:555", recorded());
    }

    @Test
    public void ignoredContactsModeSkipsThem() {
        setting("radioALLCalls", false);
        setting("radioIGNOREDCalls", true);
        // In ignored mode with no saved list nothing is skipped; once 555 is listed it is skipped
        // both ways.
        incomingCall("666");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        outgoingCall("777");
        assertEquals("incoming:666 outgoing:777", recorded());
        contactList("USER2", "Setting", "555");
        incomingCall("555");
        incomingCall("666");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        outgoingCall("555");
        outgoingCall("666");
        assertEquals("incoming:666 outgoing:666", recorded());
    }

    @Test
    public void unknownNumbersModeSkipsContacts() {
        setting("radioALLCalls", false);
        // 555 belongs to the contact Alice and is skipped both ways, while the unknown 666 and 777
        // are recorded; no Alice row is logged for the skipped calls.
        setting("radioUNKNOWNCalls", true);
        incomingCall("555");
        incomingCall("666");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        outgoingCall("555");
        outgoingCall("777");
        assertEquals("incoming:666 outgoing:777", recorded());
        assertFalse(rows("incomingCalls").contains("Alice"));
    }
}
