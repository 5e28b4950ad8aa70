package com.p7700g.feedback;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a call list by a search text: from the snapshot it was given, keeps the items whose name
 * or number contains the text, ignoring case, and writes them back into the adapter's items. An
 * empty text keeps every item.
 */
public final class CallLogFilter extends Filter {
    public final CallLogAdapter adapter;
    public final List snapshot;

    public CallLogFilter(CallLogAdapter adapter, List snapshot) {
        this.adapter = adapter;
        this.snapshot = snapshot;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null constraint becomes "", which every non-null field contains, so only rows whose
        // name and number are both null drop out.
        String text = constraint == null ? "" : constraint.toString().toLowerCase();
        ArrayList kept = new ArrayList();
        // Filters the snapshot, not adapter.items, so widening the text brings hidden rows back.
        for (Object item : snapshot) {
            String[] fields = nameAndNumber(item);
            if (contains(fields[0], text) || contains(fields[1], text)) {
                kept.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    public static String[] nameAndNumber(Object item) {
        if (item instanceof IncomingCallItem) {
            return new String[]{((IncomingCallItem) item).contactName, ((IncomingCallItem) item).contactNumber};
        }
        if (item instanceof OutgoingCallItem) {
            return new String[]{((OutgoingCallItem) item).contactName, ((OutgoingCallItem) item).contactNumber};
        }
        // Any item that is neither incoming nor outgoing is cast to ContactCallItem; any other
        // type throws ClassCastException.
        return new String[]{((ContactCallItem) item).contactName, ((ContactCallItem) item).contactNumber};
    }

    public static boolean contains(String field, String text) {
        // Both sides are lowercased for a case-blind match, and a null field never matches.
        return field != null && field.toLowerCase().contains(text);
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the main thread, after performFiltering has run on a worker thread.
        adapter.items.clear();
        adapter.items.addAll((List) results.values);
        adapter.notifyDataSetChanged();
    }
}
