/*
 * Reacts to phone-state broadcasts to decide whether a call is recorded. When it is,
 * RecorderService is started with the call's details and a row is logged in an SQLite table.
 * RINGING keeps the caller's number in the static incomingNumber and sets a "ringing" flag in the
 * default preferences. OFFHOOK reads that flag to tell an answered incoming call from a placed
 * one, and IDLE stops the service and clears the flag. That flag and the static fields are the
 * only state carried between broadcasts, so RINGING must come before OFFHOOK for an incoming call
 * to be seen as one. Settings choose the filter: all calls off, a switch per direction, a
 * chosen-contacts list, an excluded list, or unknown numbers only.
 */
package com.rennevia.callrecord.recording;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.rennevia.callrecord.model.contactsModel;
import com.rennevia.callrecord.services.RecorderService;
import com.google.gson.Gson;
import com.p7700g.feedback.RecordingPaths;
import com.common.feedback.PrefsHelper;
import androidx.core.content.ContextCompat;
import com.p7700g.feedback.ContactListType;
import com.p7700g.feedback.CallDatabaseHelper;

import java.util.Calendar;
import java.util.List;

public class PhoneStateReceiver extends BroadcastReceiver {


    /**
     * Holds the name from the latest contact lookup; an empty string means no contact matched.
     * Being static, it is overwritten by every lookup.
     */
    public static String contactName;
    /**
     * Static so the number stored at RINGING is still there at OFFHOOK. For a placed call it is
     * overwritten at OFFHOOK and then also used by recordOutgoingCall.
     */
    public static String incomingNumber;

    // records the incoming call unless the number is in the excluded contacts list
    public static void handleIncomingContact(Context mContext,String callerNumber) {
        // Stays false when the number is null, so a call with no known number is recorded.
        boolean listed = false;
        if (callerNumber != null) {
            List<contactsModel> contactList;
            Gson gson = new Gson();
            SharedPreferences prefs = mContext.getSharedPreferences("USER2", Context.MODE_PRIVATE);
            // The excluded list is kept under "Setting" in "USER2". The "[]" default parses to an
            // empty list, so nothing is excluded until the user saves one.
            String json = prefs.getString("Setting", "[]");
            contactList = gson.fromJson(json, new ContactListType().type);
            listed = containsNumber(contactList,callerNumber);
        }
        if (!listed) {
            recordIncomingCall(mContext);
        }
    }


    // records the outgoing call unless the number is in the excluded contacts list
    public static void handleOutgoingContact(Context mContext,String outgoingnumber) {

        boolean listed = false;
        if (outgoingnumber != null) {
            List<contactsModel> contactList;
            Gson gson = new Gson();
            SharedPreferences prefs = mContext.getSharedPreferences("USER2", Context.MODE_PRIVATE);
            String json = prefs.getString("Setting", "[]");
            contactList = gson.fromJson(json, new ContactListType().type);
            listed = containsNumber(contactList,outgoingnumber);
        }


        if (!listed) {
            recordOutgoingCall(mContext);
        }

    }

    // stored numbers may contain spaces, they are compared without them
    public static boolean containsNumber(List<contactsModel> contactslist, String number) {
        // Linear scan that stops at the first match. Spaces are stripped only from the stored
        // number: a stored "555 0101" matches a given "5550101", but a given "555 0101" matches
        // nothing. An empty list returns false.
        boolean found = false;
        for (int i = 0; i < contactslist.size(); i++) {
            if(number.equals((contactslist.get(i).getNumber().contains(" "))?contactslist.get(i).getNumber().replace(" ","") : contactslist.get(i).getNumber()) ){
                found = true;
                break;
            }
        }
        return found;
    }



    /**
     * Starts the recorder first, then writes a row to "incomingCalls". The row's name is the
     * matching contact, or "private number" when the number is null, empty or not a saved contact.
     * The row is written whatever the service does.
     */
    public static void recordIncomingCall(Context mContext) {
        Intent i = new Intent(mContext, RecorderService.class);

        // Read from the static field, so incomingNumber must be set before this is called.
        i.putExtra("number", incomingNumber);
        i.putExtra("state", "incoming");
        // one reading of the clock: the row and the recording's folder and file name share it
        RecordingPaths now = new RecordingPaths(13);
        i.putExtra("time", now.formatTimeNow());
        // Calendar is Serializable, so it can travel in the Intent to the service.
        i.putExtra("calendar", (Calendar) now.object1);


        // From Android O, an app in the background may not call startService, so a
        // foreground-service start is used there; the service then has to call startForeground
        // soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ContextCompat.startForegroundService(mContext, i);
       else
            mContext.startService(i);

        // A null or empty number skips the contact lookup and goes to the "private number" row in
        // the else branch.
        if(incomingNumber!=null && !incomingNumber.equals("")) {
            contactName = RecordingPaths.lookupContactName(mContext, incomingNumber);

            if (contactName.equals("")) {
                String number = incomingNumber ;
                // The time is read back from the Intent, so the row shows the same string the
                // service received.
                String time = i.getStringExtra("time");
                String date = now.formatDateForFolder();

                CallDatabaseHelper helper = new CallDatabaseHelper(mContext);
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("name", "private number");
                values.put("phoneNumber", number);
                values.put("time", time);
                values.put("date", date);
                db.insert("incomingCalls", null, values);
                db.close();
            } else {
                String name = contactName;
                String number = incomingNumber;
                String time = i.getStringExtra("time");
                String date = now.formatDateForFolder();

                CallDatabaseHelper helper = new CallDatabaseHelper(mContext);
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("name", name);
                values.put("phoneNumber", number);
                values.put("time", time);
                values.put("date", date);
                db.insert("incomingCalls", null, values);
                db.close();

            }
        }
        else {
            String number = incomingNumber ;
            String time = i.getStringExtra("time");
            String date = now.formatDateForFolder();

            CallDatabaseHelper helper = new CallDatabaseHelper(mContext);
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("name", "private number");
            values.put("phoneNumber", number);
            values.put("time", time);
            values.put("date", date);
            db.insert("incomingCalls", null, values);
            db.close();
        }
    }

    /**
     * Works like recordIncomingCall; only the "outgoing" state extra and the "outgoingCalls" table
     * differ.
     */
    public static void recordOutgoingCall(Context mContext) {

        Intent i = new Intent(mContext, RecorderService.class);
        // Still taken from incomingNumber, because onReceive stores the number of the placed call
        // there just before calling this.
        i.putExtra("number", incomingNumber);
        i.putExtra("state", "outgoing");
        // one reading of the clock: the row and the recording's folder and file name share it
        RecordingPaths now = new RecordingPaths(13);
        i.putExtra("time", now.formatTimeNow());
        i.putExtra("calendar", (Calendar) now.object1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ContextCompat.startForegroundService(mContext, i);
       else
            mContext.startService(i);

        if(incomingNumber!=null && !incomingNumber.equals("")) {
            contactName = RecordingPaths.lookupContactName(mContext, incomingNumber);

            if (contactName.equals("")) {
                String number = incomingNumber ;
                String time = i.getStringExtra("time");
                String date = now.formatDateForFolder();

                CallDatabaseHelper helper = new CallDatabaseHelper(mContext);
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("name", "private number");
                values.put("phoneNumber", number);
                values.put("time", time);
                values.put("date", date);
                db.insert("outgoingCalls", null, values);
                db.close();
            } else {
                String name = contactName;
                String number = incomingNumber;
                String time = i.getStringExtra("time");
                String date = now.formatDateForFolder();

                CallDatabaseHelper helper = new CallDatabaseHelper(mContext);
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("name", name);
                values.put("phoneNumber", number);
                values.put("time", time);
                values.put("date", date);
                db.insert("outgoingCalls", null, values);
                db.close();

            }
        }
        else {
            String number = incomingNumber ;
            String time = i.getStringExtra("time");
            String date = now.formatDateForFolder();

            CallDatabaseHelper helper = new CallDatabaseHelper(mContext);
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("name", "private number");
            values.put("phoneNumber", number);
            values.put("time", time);
            values.put("date", date);
            db.insert("outgoingCalls", null, values);
            db.close();
        }
    }

    /**
     * Each branch returns without doing anything when its setting forbids recording. Any exception
     * inside the try, such as a missing extras bundle, is logged and dropped.
     */
    @Override
    public final void onReceive(Context mContext, Intent i) {
        Log.d("action", i.getAction());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Master switch in "settings_pref", on by default. When it is off no state is handled at
        // all, so even IDLE neither stops the service nor clears the ringing flag.
        boolean shouldRecord = mContext.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getBoolean("prefsAllCalls",true);
        if(shouldRecord){
            try {
                Bundle bundle = i.getExtras();
                // EXTRA_STATE carries RINGING, OFFHOOK or IDLE; any other value falls through
                // every branch.
                String phoneState = bundle.getString(TelephonyManager.EXTRA_STATE);
                if (phoneState == null) {
                    Log.d("action","state null");

                }
                else if (phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

                    // apply() writes in the background, but the value is visible in memory at
                    // once, so the OFFHOOK broadcast that follows reads true.
                    prefs.edit().putBoolean("ringing", true).apply();

                    // May be null or empty, which is why the fallback below exists.
                    incomingNumber = bundle.getString("incoming_number");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {

                        // fall back to the number seen by the call screening service
                        if (incomingNumber == null || incomingNumber.isEmpty()) {
                            if (InCall.callerNumber != null) {
                                incomingNumber = InCall.callerNumber;
                            }
                        }

                    }

                } else if (phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    // True means this OFFHOOK follows a RINGING, so it is an answered incoming
                    // call. False means the user placed the call.
                    if (prefs.getBoolean("ringing", false)) {
                        // Switch for answered calls, on by default.
                        boolean shouldRecordIncomingCall = mContext.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getBoolean("prefIncomingCalls", true);
                        if(!shouldRecordIncomingCall)
                            return;

                        boolean listed = false;
                        // Modes are checked in order: selected contacts, then excluded contacts,
                        // then unknown numbers only, and otherwise every call. Only the first
                        // active mode applies.
                        if(PrefsHelper.isSelectedCalls(mContext)){
                            String callerNumber = incomingNumber;
                            if (callerNumber != null) {
                                List<contactsModel> contactList;
                                Gson gson = new Gson();
                                SharedPreferences prefs2 = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
                                // Chosen contacts are read from "Set" in "USER", a different store
                                // from the excluded list in "USER2".
                                String json = prefs2.getString("Set", "");
                                contactList = gson.fromJson(json, new ContactListType().type);

                                listed = containsNumber(contactList,callerNumber);
                                if(listed){
                                    recordIncomingCall(mContext);
                                }
                            }

                        }
                        else if(PrefsHelper.isIgnoreContact(mContext)){
                            handleIncomingContact(mContext, incomingNumber);

                        }
                        else if(mContext.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getBoolean("radioUNKNOWNCalls",false)){

                            // Unknown-only mode needs a number; an answered call without one is
                            // not recorded.
                            if(incomingNumber != null && incomingNumber.length() != 0){
                                contactName = RecordingPaths.lookupContactName(mContext, incomingNumber);

                                if (contactName.length()==0) {
                                    // only numbers that are not saved contacts are recorded
                                    recordIncomingCall(mContext);
                                }
                            }

                        }
                        else{
                            // No filter mode is active, so every answered call is recorded.
                            recordIncomingCall(mContext);

                        }
                    } else {

                        // Switch for placed calls, on by default.
                        boolean shouldRecordOutGoingCall = mContext.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getBoolean("prefsOutgoingCalls", true);
                        if(!shouldRecordOutGoingCall)
                            return;

                        // The number is read here because no RINGING broadcast stored one for a
                        // placed call.
                        incomingNumber = bundle.getString("incoming_number");

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {

                            if (incomingNumber == null || incomingNumber.isEmpty()) {
                                if (InCall.callerNumber != null) {
                                    incomingNumber = InCall.callerNumber;
                                }
                            }

                        }

                        // Looked up before the mode check, but only the unknown-only branch uses
                        // it: a non-empty name there means a saved contact, and the call is
                        // skipped.
                        contactName = RecordingPaths.lookupContactName(mContext, incomingNumber);
                        boolean listed = false;

                        // Same order of modes as for answered calls.
                        if(PrefsHelper.isSelectedCalls(mContext)){
                            String callerNumber = incomingNumber;
                            if (callerNumber != null ) {
                                List<contactsModel> contactList;
                                Gson gson = new Gson();
                                SharedPreferences prefs2 = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
                                String json = prefs2.getString("Set", "");
                                contactList = gson.fromJson(json, new ContactListType().type);

                                listed = containsNumber(contactList,callerNumber);
                                if(listed){
                                    recordOutgoingCall(mContext);
                                }
                            }

                        }
                        else if(PrefsHelper.isIgnoreContact(mContext)){
                            // Checks the excluded list and also starts the recording itself.
                            handleOutgoingContact(mContext,incomingNumber);

                        }
                        else if(mContext.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getBoolean("radioUNKNOWNCalls",false)){

                            //Unknown option selected
                            if (!contactName.isEmpty()) {
                                return;
                            }
                            else{
                                recordOutgoingCall(mContext);
                            }
                        }
                        else{
                            // No filter mode is active, so every placed call is recorded.
                            recordOutgoingCall(mContext);

                        }

                    }

                } else if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    Log.d("action","popup view is null");

                    // Stopping the service when the call ends ends any recording. Clearing
                    // "ringing" makes the next OFFHOOK without a RINGING count as a placed call.
                    Intent service = new Intent(mContext, RecorderService.class);
                    mContext.stopService(service);
                    prefs.edit().putBoolean("ringing", false).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("action","exception: "+ e);
            }
        }
    }

}
