/*
 * Edits the call-recording settings: which call directions are recorded, which of four mutually
 * exclusive contact modes (all, selected, ignored, unknown) applies, and whether the app lock is
 * on and which lock type is shown. onCreate loads the saved state from the "settings_pref"
 * SharedPreferences and PrefsHelper, then attaches SwitchChangeListener, ModeClickListener and
 * LockSwitchListener objects, each given this activity and an index. Choosing the selected or
 * ignored mode first stores the current mode through PrefsHelper.saveMode and then opens a contact
 * list screen for a result. When that screen reports an empty list, onActivityResult shows a
 * prompt and restores the stored mode.
 */
package com.rennevia.callrecord.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.rennevia.callrecord.R;
import com.rennevia.callrecord.applock.PatternLockActivity1;
import com.rennevia.callrecord.applock.PinLockViewActivity1;
import com.p7700g.feedback.BaseActivity;
import com.p7700g.feedback.ActivityTracker;
import com.common.feedback.LockSwitchListener;
import com.common.feedback.ModeClickListener;
import com.common.feedback.PrefsHelper;
import com.common.feedback.SwitchChangeListener;

public class SettingActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    public RadioButton radioAllCalls;
    public RadioButton radioSelectedCalls;
    public RadioButton radioIgnoreContact;
    public RadioButton radioUnknownContact;
    /**
     * These four flags flip between 0 and 1 on each click of their handler. Both branches persist
     * the same mode, so the flag changes only the order of steps and whether the other radios are
     * made clickable.
     */
    public int allCallsMode = 0;
    public int selectedCallsMode = 0;
    public int ignoreContactMode = 0;
    public int unknownContactMode = 0;
    public SwitchCompat switchLock;
    public SwitchCompat switchAllCalls;
    public SwitchCompat switchIncomingCalls;
    public SwitchCompat switchOutgoingCalls;
    public RadioButton radioPin;
    public RadioButton radioPattern;

    /**
     * Takes a View so it can be used as a click handler, and simply performs the normal back
     * navigation.
     */
    public void back1(View view) {
        onBackPressed();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Clears the fullscreen window flag so the status bar stays visible on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        radioPin = findViewById(R.id.radiobtn_pin);
        radioPattern = findViewById(R.id.radiobtn_pattern);
        switchAllCalls = findViewById(R.id.switch_enable_Allcall);
        switchIncomingCalls = findViewById(R.id.switch_enable_incoming);
        switchOutgoingCalls = findViewById(R.id.switch_enable_outgoing);
        radioAllCalls = findViewById(R.id.radiobtn_allCalls);
        radioSelectedCalls = findViewById(R.id.radiobtn_selectedcalls);
        radioIgnoreContact = findViewById(R.id.radiobtn_ignoreContact);
        radioUnknownContact = findViewById(R.id.radiobtn_unknownContact);

        // The master switch is set on before any listener is attached, so this does not fire
        // SwitchChangeListener.
        switchAllCalls.setChecked(true);
        // The outgoing and incoming keys are spelled differently ("prefsOutgoingCalls" vs
        // "prefIncomingCalls"). Both default to true, so both directions show as enabled until
        // something is stored.
        switchOutgoingCalls.setChecked(getSharedPreferences("settings_pref", MODE_PRIVATE).getBoolean("prefsOutgoingCalls", true));
        switchIncomingCalls.setChecked(getSharedPreferences("settings_pref", MODE_PRIVATE).getBoolean("prefIncomingCalls", true));
        radioAllCalls.setChecked(PrefsHelper.isAllCalls(this));
        radioSelectedCalls.setChecked(PrefsHelper.isSelectedCalls(this));
        radioIgnoreContact.setChecked(PrefsHelper.isIgnoreContact(this));
        // The unknown-contact mode is read straight from the "radioUNKNOWNCalls" key with a
        // default of false, while the other three modes go through PrefsHelper.
        radioUnknownContact.setChecked(getSharedPreferences("settings_pref", MODE_PRIVATE).getBoolean("radioUNKNOWNCalls", false));
        // The direction switches are clickable and get listeners only while the master switch is
        // on; index 0 is outgoing and 1 is incoming. Attaching the listeners after the setChecked
        // calls above keeps the restored state from firing them.
        if (switchAllCalls.isChecked()) {
            switchOutgoingCalls.setClickable(true);
            switchIncomingCalls.setClickable(true);
            switchOutgoingCalls.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));
            switchIncomingCalls.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
        } else {
            switchOutgoingCalls.setClickable(false);
            switchIncomingCalls.setClickable(false);
            switchOutgoingCalls.setChecked(false);
            switchIncomingCalls.setChecked(false);
            PrefsHelper.setOutgoingEnabled(this, false);
            PrefsHelper.setIncomingEnabled(this, false);
        }
        switchAllCalls.setOnCheckedChangeListener(new SwitchChangeListener(this, 2));
        // Indexes 0 to 3 give the radios in the order all, selected, ignored, unknown.
        radioAllCalls.setOnClickListener(new ModeClickListener(this, 0));
        radioSelectedCalls.setOnClickListener(new ModeClickListener(this, 1));
        radioIgnoreContact.setOnClickListener(new ModeClickListener(this, 2));
        radioUnknownContact.setOnClickListener(new ModeClickListener(this, 3));

        ActivityTracker.getInstance().onActivityCreated(this);

        switchLock = findViewById(R.id.LockSwitch);
        // The lock state is stored as the string "on" or "off". It defaults to "off", and only an
        // exact "on" checks the switch.
        String text = getSharedPreferences("settings_pref", MODE_PRIVATE).getString("login_preference","off");
        switchLock.setChecked("on".equals(text));
        // Attached after setChecked so restoring the saved value does not trigger the lock
        // listener.
        switchLock.setOnCheckedChangeListener(new LockSwitchListener(this, 0));
    }

    /**
     * Persists all-calls mode, clears the other three mode flags and mirrors this on the radios.
     * Only the 0 branch also makes the other radios clickable.
     */
    public void onAllCallsClicked(View view) {
        if (allCallsMode == 0) {
            radioSelectedCalls.setClickable(true);
            radioIgnoreContact.setClickable(true);
            radioUnknownContact.setClickable(true);
            PrefsHelper.setAllCalls(this, true);
            PrefsHelper.setSelectedCalls(this, false);
            PrefsHelper.setIgnoreContact(this, false);
            PrefsHelper.setUnknownContact(this, false);
            radioSelectedCalls.setChecked(false);
            radioIgnoreContact.setChecked(false);
            radioUnknownContact.setChecked(false);
            radioAllCalls.setChecked(true);
            allCallsMode = 1;
        } else {
            allCallsMode = 0;
            PrefsHelper.setAllCalls(this, true);
            PrefsHelper.setSelectedCalls(this, false);
            PrefsHelper.setIgnoreContact(this, false);
            PrefsHelper.setUnknownContact(this, false);
            radioAllCalls.setChecked(true);
            radioSelectedCalls.setChecked(false);
            radioIgnoreContact.setChecked(false);
            radioUnknownContact.setChecked(false);
        }
    }

    /**
     * The new selection is persisted before onActivityResult can run, because
     * startActivityForResult returns at once and the result is delivered later on the same thread.
     * So a cancelled list keeps selected mode.
     */
    public void onSelectedCallsClicked(View view) {
        if (selectedCallsMode == 0) {
            // remember the previous mode so it can be restored if no contact gets selected
            if (PrefsHelper.isAllCalls(this)) {
                // Stored codes are "all" for all calls and "uns" for the ignore mode; anything
                // else falls to "unk". If selected mode is already on, neither test matches and
                // "unk" is stored.
                PrefsHelper.saveMode(this, "all");
            } else if (PrefsHelper.isIgnoreContact(this)) {
                PrefsHelper.saveMode(this, "uns");
            } else {
                PrefsHelper.saveMode(this, "unk");
            }
            // Request code 1 routes the result of SelectedListActivity to the first case of
            // onActivityResult.
            startActivityForResult(new Intent(this, SelectedListActivity.class), 1);
            radioAllCalls.setClickable(true);
            radioIgnoreContact.setClickable(true);
            radioUnknownContact.setClickable(true);
            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this, true);
            PrefsHelper.setIgnoreContact(this, false);
            PrefsHelper.setUnknownContact(this, false);
            radioAllCalls.setChecked(false);
            radioIgnoreContact.setChecked(false);
            radioUnknownContact.setChecked(false);
            radioSelectedCalls.setChecked(true);
            selectedCallsMode = 1;
        } else {
            if (PrefsHelper.isAllCalls(this)) {
                PrefsHelper.saveMode(this, "all");
            } else if (PrefsHelper.isIgnoreContact(this)) {
                PrefsHelper.saveMode(this, "uns");
            } else {
                PrefsHelper.saveMode(this, "unk");
            }
            selectedCallsMode = 0;
            radioSelectedCalls.setChecked(true);
            radioAllCalls.setChecked(false);
            radioIgnoreContact.setChecked(false);
            radioUnknownContact.setChecked(false);
            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this, true);
            PrefsHelper.setIgnoreContact(this, false);
            PrefsHelper.setUnknownContact(this, false);
            startActivityForResult(new Intent(this, SelectedListActivity.class), 1);
        }
    }

    /**
     * Mirrors onSelectedCallsClicked for the ignore list, storing "sel" instead of "uns" as the
     * code for the selected mode. It opens IgnoreListActivity with request code 2.
     */
    public void onIgnoreContactClicked(View view) {
        if (ignoreContactMode == 0) {
            if (PrefsHelper.isAllCalls(this)) {
                PrefsHelper.saveMode(this, "all");
            } else if (PrefsHelper.isSelectedCalls(this)) {
                PrefsHelper.saveMode(this, "sel");
            } else {
                PrefsHelper.saveMode(this, "unk");
            }
            startActivityForResult(new Intent(this, IgnoreListActivity.class), 2);
            radioAllCalls.setClickable(true);
            radioSelectedCalls.setClickable(true);
            radioUnknownContact.setClickable(true);
            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this, false);
            PrefsHelper.setIgnoreContact(this, true);
            PrefsHelper.setUnknownContact(this, false);
            radioAllCalls.setChecked(false);
            radioSelectedCalls.setChecked(false);
            radioUnknownContact.setChecked(false);
            radioIgnoreContact.setChecked(true);
            ignoreContactMode = 1;
            // Returning here keeps the repeat-click path below from also running.
            return;
        }
        // On a repeat click, the mode is saved and persisted before the list screen is launched
        // again.
        if (PrefsHelper.isAllCalls(this)) {
            PrefsHelper.saveMode(this, "all");
        } else if (PrefsHelper.isSelectedCalls(this)) {
            PrefsHelper.saveMode(this, "sel");
        } else {
            PrefsHelper.saveMode(this, "unk");
        }
        ignoreContactMode = 0;
        radioIgnoreContact.setChecked(true);
        radioAllCalls.setChecked(false);
        radioSelectedCalls.setChecked(false);
        radioUnknownContact.setChecked(false);
        PrefsHelper.setAllCalls(this, false);
        PrefsHelper.setSelectedCalls(this, false);
        PrefsHelper.setIgnoreContact(this, true);
        PrefsHelper.setUnknownContact(this, false);
        startActivityForResult(new Intent(this, IgnoreListActivity.class), 2);
    }

    /**
     * Unknown-contact mode needs no list screen, so no previous mode is saved and the choice is
     * applied at once.
     */
    public void onUnknownContactClicked(View view) {
        if (unknownContactMode == 0) {
            radioAllCalls.setClickable(true);
            radioSelectedCalls.setClickable(true);
            radioIgnoreContact.setClickable(true);
            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this, false);
            PrefsHelper.setIgnoreContact(this, false);
            PrefsHelper.setUnknownContact(this, true);
            radioAllCalls.setChecked(false);
            radioSelectedCalls.setChecked(false);
            radioIgnoreContact.setChecked(false);
            radioUnknownContact.setChecked(true);
            unknownContactMode = 1;
        } else {
            unknownContactMode = 0;
            radioUnknownContact.setChecked(true);
            PrefsHelper.setAllCalls(this, false);
            PrefsHelper.setSelectedCalls(this, false);
            PrefsHelper.setIgnoreContact(this, false);
            PrefsHelper.setUnknownContact(this, true);
            radioAllCalls.setChecked(false);
            radioSelectedCalls.setChecked(false);
            radioIgnoreContact.setChecked(false);
        }
    }

    /**
     * Both extras tell the lock screen it was opened from settings. finish() removes this screen
     * from the back stack.
     */
    public void movietoPattenActivity(View view) {
        Intent intentPattern = new Intent(this, PatternLockActivity1.class);
        intentPattern.putExtra("startedFromSettingsPattern", true);
        intentPattern.putExtra("startedFromSettings", true);
        startActivity(intentPattern);
        finish();
    }

    /**
     * Same as movietoPattenActivity, but opens the PIN lock screen with the PIN flag set.
     */
    public void movietoPinActivity(View view) {
        Intent intentPin = new Intent(this, PinLockViewActivity1.class);
        intentPin.putExtra("startedFromSettingsPin", true);
        intentPin.putExtra("startedFromSettings", true);
        startActivity(intentPin);
        finish();
    }


    /**
     * Any stored "lock" value other than "pin", including the "anything" default when nothing is
     * stored, shows the pattern radio as selected.
     */
    public final void refreshLockType() {
        SharedPreferences prefs = getSharedPreferences("settings_pref", MODE_PRIVATE);
        String lockType = prefs.getString("lock", "anything");
        if (lockType.equals("pin")) {
            radioPin.setChecked(true);
            radioPattern.setChecked(false);
        } else {
            radioPin.setChecked(false);
            radioPattern.setChecked(true);
        }
    }
    @Override
    public final void onPause() {
        super.onPause();
        refreshLockType();
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshLockType();
        String text = getSharedPreferences("settings_pref", MODE_PRIVATE).getString("login_preference", "off");
        switchLock.setChecked("on".equals(text));

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The "result" extra defaults to true, so a RESULT_OK with no extra is treated as
                // an empty list.
                if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("result", true)) {
                    Toast.makeText(this, "Please add at least one contact", Toast.LENGTH_SHORT).show();
                    // Only the restored flag and the selected flag are written, since the click
                    // handler already cleared the other two. For example, a stored "uns" re-checks
                    // the ignore radio and sets the ignore flag back to true.
                    if (PrefsHelper.getMode(this).equals("all")) {
                        radioAllCalls.setChecked(true);
                        radioSelectedCalls.setChecked(false);
                        PrefsHelper.setAllCalls(this, true);
                        PrefsHelper.setSelectedCalls(this, false);
                        return;
                    } else if (PrefsHelper.getMode(this).equals("uns")) {
                        radioIgnoreContact.setChecked(true);
                        radioSelectedCalls.setChecked(false);
                        PrefsHelper.setIgnoreContact(this, true);
                        PrefsHelper.setSelectedCalls(this, false);
                        return;
                    } else {
                        radioUnknownContact.setChecked(true);
                        radioSelectedCalls.setChecked(false);
                        PrefsHelper.setUnknownContact(this, true);
                        PrefsHelper.setSelectedCalls(this, false);
                        return;
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    radioAllCalls.setChecked(false);
                    radioSelectedCalls.setChecked(true);
                    PrefsHelper.setAllCalls(this, false);
                    PrefsHelper.setSelectedCalls(this, true);
                    return;
                } else {
                    return;
                }
            case 2:
                if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                    // "result2" also defaults to true; true means the ignore list is empty and the
                    // mode stored in onIgnoreContactClicked is restored.
                    if (data.getBooleanExtra("result2", true)) {
                        Toast.makeText(this, "Please add at least one contact", Toast.LENGTH_SHORT).show();
                        if (PrefsHelper.getMode(this).equals("all")) {
                            radioAllCalls.setChecked(true);
                            radioIgnoreContact.setChecked(false);
                            PrefsHelper.setAllCalls(this, true);
                            PrefsHelper.setIgnoreContact(this, false);
                            return;
                        } else if (PrefsHelper.getMode(this).equals("sel")) {
                            radioSelectedCalls.setChecked(true);
                            radioIgnoreContact.setChecked(false);
                            PrefsHelper.setSelectedCalls(this, true);
                            PrefsHelper.setIgnoreContact(this, false);
                            return;
                        } else {
                            radioUnknownContact.setChecked(true);
                            radioIgnoreContact.setChecked(false);
                            PrefsHelper.setUnknownContact(this, true);
                            PrefsHelper.setIgnoreContact(this, false);
                            return;
                        }
                    } else {
                        // Contacts were added to the ignore list, so ignore mode is confirmed.
                        radioAllCalls.setChecked(false);
                        radioIgnoreContact.setChecked(true);
                        PrefsHelper.setAllCalls(this, false);
                        PrefsHelper.setIgnoreContact(this, true);
                        return;
                    }
                }
                return;
            default:
        }
    }

}
