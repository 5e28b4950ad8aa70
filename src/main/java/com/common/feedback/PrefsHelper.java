package com.common.feedback;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in the "settings_pref" file: the master, incoming and outgoing
 * switches, the four recording modes and the one saved before a contact list opens, and the lock
 * type ("pin" or "pattern") and state ("on" or "off").
 */
public final class PrefsHelper {
    public static final String FILE = "settings_pref";

    public static SharedPreferences prefs(Context context) {
        // Every setting shares this one private file, so each key must differ from all the others.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, boolean value) {
        // apply() writes to disk in the background, and a read right after still sees the new
        // value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean isAllCalls(Context context) {
        // All calls is the default mode: it reads true when nothing was saved, while the other
        // modes read false.
        return prefs(context).getBoolean("radioALLCalls", true);
    }

    public static boolean isSelectedCalls(Context context) {
        return prefs(context).getBoolean("radioSELECTEDCalls", false);
    }

    public static boolean isIgnoreContact(Context context) {
        return prefs(context).getBoolean("radioIGNOREDCalls", false);
    }

    /**
     * Each mode is its own key, so setting one leaves the other modes as they were.
     */
    public static void setAllCalls(Context context, boolean value) {
        put(context, "radioALLCalls", value);
    }

    public static void setSelectedCalls(Context context, boolean value) {
        put(context, "radioSELECTEDCalls", value);
    }

    public static void setIgnoreContact(Context context, boolean value) {
        put(context, "radioIGNOREDCalls", value);
    }

    public static void setUnknownContact(Context context, boolean value) {
        put(context, "radioUNKNOWNCalls", value);
    }

    /** The mode ("all", "sel", "uns" or "unk") to restore when a contact list comes back empty. */
    public static void saveMode(Context context, String mode) {
        put(context, "mode", mode);
    }

    public static String getMode(Context context) {
        // Reads "all" when no mode was saved yet.
        return prefs(context).getString("mode", "all");
    }

    /** The master switch, read by the call receiver. */
    public static void setAllCallsEnabled(Context context, boolean value) {
        put(context, "prefsAllCalls", value);
    }

    public static void setIncomingEnabled(Context context, boolean value) {
        put(context, "prefIncomingCalls", value);
    }

    public static void setOutgoingEnabled(Context context, boolean value) {
        put(context, "prefsOutgoingCalls", value);
    }

    public static void setLockMode(Context context, String mode) {
        put(context, "lock", mode);
    }

    public static String getLockMode(Context context) {
        // Reads "pattern" when no lock type was saved.
        return prefs(context).getString("lock", "pattern");
    }

    public static void setLockState(Context context, String state) {
        put(context, "login_preference", state);
    }

    public static String getLockState(Context context) {
        // Reads "off" when nothing was saved, so a fresh install goes past the lock screen.
        return prefs(context).getString("login_preference", "off");
    }
}
