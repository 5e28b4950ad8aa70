package com.p7700g.feedback;

import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * A row menu's choice. Tags 1 (incoming) and 2 (outgoing) hand it to the adapter; tag 0, the
 * favourites' menu, removes the favourite from the table and the list.
 */
public final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final CallLogAdapter adapter;
    public final int position;
    public final int tag;

    public PopupItemClickListener(CallLogAdapter adapter, int position, int tag) {
        this.adapter = adapter;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (tag != 0) {
            return adapter.onMenuItemSelected(position, menuItem);
        }
        // Tag 0 relies on every entry of the adapter being a ContactCallItem.
        ContactCallItem item = (ContactCallItem) adapter.items.get(position);
        SQLiteDatabase db = new CallDatabaseHelper(adapter.context).getWritableDatabase();
        // The row is found by date and time alone, so every favourite sharing both goes from the
        // table, while only this entry leaves the list.
        db.delete("favouritesCalls", "date =? AND time = ?", new String[]{item.date, item.time});
        db.close();
        adapter.items.remove(position);
        // the rows below take new positions, and the next one may now head its date
        adapter.notifyDataSetChanged();
        return true;
    }
}
