/*
 * Serves fixed contact rows to ContentResolver queries once install registers it under the
 * contacts authority, choosing the answer by the URI path. A phone lookup gives display names, a
 * contact URI gives that contact's row, and any other path gives its phone numbers. Inserts,
 * updates and deletes do nothing.
 */
package com.rennevia.callrecord;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's contacts for the tests: name lookups by number, and one contact row each for the
 * contact picker, with its numbers.
 */
public class FakeContacts extends ContentProvider {
    /** Each contact: id, name, number ("" for none). */
    final String[][] contacts;

    FakeContacts(String[]... contacts) {
        this.contacts = contacts;
    }

    /**
     * Registered through Robolectric's resolver, so every query to ContactsContract.AUTHORITY
     * reaches this instance.
     */
    static void install(String[]... contacts) {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new FakeContacts(contacts));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        // The last path segment is the number, compared exactly: a contact {"7", name, "555"}
        // answers ".../phone_lookup/555" with one row, and no match gives an empty cursor.
        if (path.startsWith("/phone_lookup/")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            for (String[] contact : contacts) {
                if (contact[2].equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{contact[1]});
                }
            }
            return cursor;
        }
        if (path.startsWith("/contacts/")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            for (String[] contact : contacts) {
                if (contact[0].equals(uri.getLastPathSegment())) {
                    // HAS_PHONE_NUMBER is "0" for a contact stored with an empty number, and "1"
                    // otherwise.
                    cursor.addRow(new Object[]{contact[0], contact[1], contact[2].isEmpty() ? "0" : "1"});
                }
            }
            return cursor;
        }
        // phones and emails, selected by "contact_id = <id>"
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Email.ADDRESS});
        for (String[] contact : contacts) {
            // Only phone paths give rows, so an email query gets an empty cursor; selection is
            // read only then and must end in "= <id>", as "contact_id = 7" does.
            if (path.contains("phones") && selection.endsWith("= " + contact[0]) && !contact[2].isEmpty()) {
                cursor.addRow(new Object[]{contact[2], null});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
