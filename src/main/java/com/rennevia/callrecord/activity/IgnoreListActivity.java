package com.rennevia.callrecord.activity;

/**
 * The ignored contacts, kept in "USER2"/"Setting": the selected list's screen on that list,
 * answering "result2" (true when the list is empty).
 */
public class IgnoreListActivity extends SelectedListActivity {
    public IgnoreListActivity() {
        // Set in the constructor, so both values are in place before any lifecycle method of the
        // base screen runs.
        mode = 2;
        resultExtra = "result2";
    }
}
