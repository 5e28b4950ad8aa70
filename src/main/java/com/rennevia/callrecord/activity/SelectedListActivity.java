/*
 * Keeps a list of chosen contacts as one JSON string in SharedPreferences, under a file and key
 * that ContactsAdapter derives from mode. onCreate loads that list, or shows the empty-state view
 * when nothing is stored, and binds it to the RecyclerView. A contact is picked through the system
 * contact picker. onActivityResult then reads its name, phone and email, appends it unless the
 * number is already listed, rebinds the adapter and writes the whole list back. Back returns a
 * flag saying whether the list is empty.
 */
package com.rennevia.callrecord.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rennevia.callrecord.R;
import com.rennevia.callrecord.model.contactsModel;
import com.google.gson.Gson;
import com.p7700g.feedback.BaseActivity;
import com.p7700g.feedback.ActivityTracker;
import com.p7700g.feedback.ContactListType;
import com.p7700g.feedback.ContactsAdapter;
import com.p7700g.feedback.ContactsClickListener;
import com.p7700g.feedback.ScreenButtonListener;

import java.util.ArrayList;

public class SelectedListActivity extends BaseActivity {
    public ArrayList<contactsModel> contacts;
    public TextView nameView;
    public TextView phoneView;
    public TextView emailView;
    public RecyclerView recyclerView;
    public TextView noDataView;
    public static final int DEFAULT_VALUE = 0;
    // 1: the selected contacts, in "USER"/"Set"; IgnoreListActivity shows the ignored ones (2)
    public int mode = 1;
    /**
     * Key of the boolean extra that onBackPressed hands back to the caller.
     */
    public String resultExtra = "result";

    public void goBack(View view) {
        onBackPressed();
    }

    public void pickContact(View v) {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The request code is not checked on return: onActivityResult treats any OK result as a
        // picked contact.
        startActivityForResult(contactPickerIntent, 5);
    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);

            // Only the first row of the picked contact is read; an empty cursor goes straight to
            // close.
            if (cursor.moveToFirst()) {

                String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String number = "";
                String email = "";
                // HAS_PHONE_NUMBER holds "1" or "0"; the ternary maps it to "true" or "false" for
                // parseBoolean, so the phone query runs only for "1".
                if (Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1") ? "true" : "false")) {
                    Cursor phoneCur = getContentResolver()
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                                    null,
                                    null);
                    // Each row overwrites number, so a contact with several numbers keeps only the
                    // last one returned; the email loop below works the same way.
                    while (phoneCur.moveToNext()) {
                        number = phoneCur.getString(phoneCur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    }
                    phoneCur.close();
                }
                Cursor mailCur = getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id,
                                null,
                                null);
                while (mailCur.moveToNext()) {
                    email = mailCur.getString(mailCur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS));
                }
                mailCur.close();

                // A contact with no phone number stops here with a toast and is neither shown nor
                // saved, even when it has an email.
                if (number != "" && !number.isEmpty()) {
                    // The labels show the number as returned, before its spaces are stripped.
                    nameView.setText(String.format("%s%s", getString(R.string.name_contact), name));
                    phoneView.setText(String.format("%s%s", getString(R.string.phone_contact), number));
                    emailView.setText(String.format("%s%s", getString(R.string.email_contact), email));

                    // Only spaces are removed before the duplicate check, so "12 34 56" matches a
                    // stored "123456" but "12-34-56" does not.
                    number = number.replace(" ","");
                    boolean exists = false;
                    for (int i = 0; i < contacts.size(); i++) {
                        if (contacts.get(i).getNumber().equals(number)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        number = number.replace(" ", "");
                        contacts.add(new contactsModel(name, number));
                        ContactsAdapter adapter = new ContactsAdapter(contacts, this, mode);
                        adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(SelectedListActivity.this,"Number Already Exist",Toast.LENGTH_SHORT).show();
                    }
                    // The adapter is rebuilt and attached on both branches, so after a duplicate
                    // the list is redrawn unchanged and the empty-state view is still hidden.
                    ContactsAdapter adapter = new ContactsAdapter(contacts, this, mode);
                    recyclerView.setAdapter(adapter);
                    noDataView.setVisibility(View.GONE);
                    // The whole list is rewritten, duplicate or not; apply() queues the write
                    // without blocking the main thread.
                    SharedPreferences sharedPref = getSharedPreferences(ContactsAdapter.listFile(mode), MODE_PRIVATE);

                    Gson gson = new Gson();
                    String json = gson.toJson(contacts);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString(ContactsAdapter.listKey(mode),json);
                    editor.apply();
                }else{
                    Toast.makeText(SelectedListActivity.this,"No Number Found",Toast.LENGTH_SHORT).show();
                }

            }
            cursor.close();
        }
    }

    @Override
    public final void onBackPressed() {
        // The result flag is true when the list is empty, telling the caller no contacts are
        // selected. It is set before finish(), which is what hands it to the caller.
        if (contacts.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra(resultExtra, true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra(resultExtra, false);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_list);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CardView addContacts = findViewById(R.id.add_contacts);

        nameView = findViewById(R.id.tvname);
        phoneView = findViewById(R.id.tvphone);
        emailView = findViewById(R.id.tvmail);
        recyclerView = findViewById(R.id.rvContacts);
        noDataView = findViewById(R.id.noData);
        // Starting with an empty list gives onActivityResult and onBackPressed a list to use even
        // when nothing is stored.
        contacts = new ArrayList<>();

        CardView contactListCard = findViewById(R.id.cardView);
        contactListCard.setOnClickListener(new ContactsClickListener(this,5));

        // mode is already set by its field initializer at this point, so it selects the
        // preferences file and key.
        SharedPreferences sharedPref = getSharedPreferences(ContactsAdapter.listFile(mode), MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPref.getString(ContactsAdapter.listKey(mode), "");
        if (json.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // The stored list replaces the empty one, rebuilt with the element type held in
            // ContactListType's type field.
            contacts = gson.fromJson(json, new ContactListType().type);
            ContactsAdapter adapter = new ContactsAdapter(contacts, this, mode);
            recyclerView.setAdapter(adapter);

        }
        addContacts.setOnClickListener(new ScreenButtonListener(this,3));
        ActivityTracker.getInstance().onActivityCreated(this);
    }
}
