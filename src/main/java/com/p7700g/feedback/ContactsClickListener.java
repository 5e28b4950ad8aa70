/*
 * Decides what a click does by which constructor built it: the row constructor sets adapter and
 * holder, while the code constructor sets only the activity and leaves both null.
 */
package com.p7700g.feedback;

import android.view.View;

import com.rennevia.callrecord.activity.SelectedListActivity;

/**
 * Code 5 goes back from a contact list; built with a row, it removes that row's contact.
 */
public final class ContactsClickListener implements View.OnClickListener {
    public final SelectedListActivity activity;
    public final ContactsAdapter adapter;
    public final ContactsAdapter.Holder holder;

    public ContactsClickListener(SelectedListActivity activity, int code) {
        this.activity = activity;
        this.adapter = null;
        this.holder = null;
    }

    public ContactsClickListener(ContactsAdapter adapter, ContactsAdapter.Holder holder) {
        this.activity = null;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A non-null adapter marks a row listener; the holder's position is read now, at click
        // time, not when the listener was made.
        if (adapter != null) {
            adapter.remove(holder.getAdapterPosition());
        } else {
            activity.goBack(view);
        }
    }
}
