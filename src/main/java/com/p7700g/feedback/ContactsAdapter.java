/*
 * Binds each contact's name and number from the list into a row. A row's remove control reaches
 * remove through ContactsClickListener, which drops the contact, animates the row out and saves
 * the whole remaining list as Gson JSON under the mode's file and key.
 */
package com.p7700g.feedback;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rennevia.callrecord.R;
import com.rennevia.callrecord.model.contactsModel;

import java.util.ArrayList;

/**
 * The selected (mode 1, "USER"/"Set") or ignored (mode 2, "USER2"/"Setting") contacts; a row's
 * remove control takes its contact out and saves the list back.
 */
public final class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.Holder> {
    /**
     * The list passed in is kept as the same object, so removals made here also show in the
     * caller's list.
     */
    public final ArrayList<contactsModel> contacts;
    public final Activity activity;
    public final int mode;

    public ContactsAdapter(ArrayList<contactsModel> contacts, Activity activity, int mode) {
        this.contacts = contacts;
        this.activity = activity;
        this.mode = mode;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView number;
        public final View remove;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_contact_name);
            number = itemView.findViewById(R.id.tv_contact_number);
            remove = itemView.findViewById(R.id.iv_remove);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(contacts.get(position).getName());
        holder.number.setText(contacts.get(position).getNumber());
        // A fresh listener is made on each bind; it reads the holder's adapter position only at
        // click time, so a row shifted by earlier removals still removes its own contact.
        holder.remove.setOnClickListener(new ContactsClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * position must lie in 0..size-1, or ArrayList.remove throws; the save below writes the full
     * list, not only the change.
     */
    public void remove(int position) {
        contacts.remove(position);
        notifyItemRemoved(position);
        // Any mode other than 1 saves to the ignored list, e.g. mode 2 writes file "USER2", key
        // "Setting"; apply writes to disk in the background.
        activity.getSharedPreferences(listFile(mode), Context.MODE_PRIVATE).edit().putString(listKey(mode), new Gson().toJson(contacts)).apply();
    }

    /** The preferences file that holds the list of a mode. */
    public static String listFile(int mode) {
        return mode == 1 ? "USER" : "USER2";
    }

    /** The key of the list of a mode in its file. */
    public static String listKey(int mode) {
        return mode == 1 ? "Set" : "Setting";
    }
}
