/*
 * Drives a RecyclerView list of call rows grouped under date headers, in one of three modes fixed
 * at construction: 0 reads items as ContactCallItem, 1 as IncomingCallItem and any other value as
 * OutgoingCallItem. getItemViewType marks the first row of each date as a header (2), and
 * onCreateViewHolder picks the date or record layout from that value. onBindViewHolder fills the
 * holder and attaches row click listeners tagged 1 for headers and 0 for plain rows. The popup
 * methods open a row menu with a PopupItemClickListener, and onMenuItemSelected carries out the
 * favourite, delete, rename and share actions. getFilter lazily builds a single CallLogFilter over
 * a copy of items.
 */
package com.p7700g.feedback;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.rennevia.callrecord.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Extends the raw RecyclerView.Adapter, so it works on the base ViewHolder type. onBindViewHolder
 * casts each holder to the class that onCreateViewHolder made for the same type.
 */
public final class CallLogAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Serves as the theme base for popups and as the Context for dialogs, toasts, database
     * helpers, colour lookups and starting the share chooser.
     */
    public final Context context;
    /**
     * Within this class it is set only by the share action, right before that action builds the
     * FileProvider URI, and read only there. It stays null until the first share and then keeps
     * the last path computed.
     */
    public String sharePath;
    /**
     * Starts empty and is filled with a copy of items the first time getFilter runs, then handed
     * to that CallLogFilter. Counting and binding read items, not this list.
     */
    public final ArrayList filteredItems;
    /**
     * Stored by reference as passed in, so later changes to the caller's list show up on the next
     * count or bind. Each element must be of the class the type selects, or the casts below throw
     * ClassCastException.
     */
    public final ArrayList items;
    /**
     * Null until the first getFilter call, which builds the filter once and caches it here.
     */
    public CallLogFilter filter;
    /**
     * Chooses the row class in every switch: 0 for ContactCallItem, 1 for IncomingCallItem, any
     * other value for OutgoingCallItem.
     */
    public final int type;

    /**
     * All three branches store context and items the same way, so mode matters only through type.
     * The filter state starts empty and unset.
     */
    public CallLogAdapter(Context context, ArrayList items, int mode) {
        this.filteredItems = new ArrayList();
        this.filter = null;
        this.type = mode;
        if (mode != 1) {
            if (mode != 2) {
                this.context = context;
                this.items = items;
            } else {
                this.context = context;
                this.items = items;
            }
        } else {
            this.context = context;
            this.items = items;
        }
    }


    /**
     * Anchors the menu to the end edge of view and themes it through a ContextThemeWrapper around
     * the adapter's context. The listener receives the position as given now, together with tag 0,
     * which is the contact list's tag.
     */
    public final void showContactPopup(int position, View view) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(context, R.style.MyPopupOtherStyle), view, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.popup_menuf, popup.getMenu());
        popup.show();
        try {
            // Only searches for the popup helper field; icons are not forced for this menu
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.setOnMenuItemClickListener(new PopupItemClickListener(this, position, 0));
    }

    /**
     * Shows pop_up_menu for an incoming row, forces its icons to be drawn, and passes the position
     * with tag 1 to the click listener.
     */
    public final void showIncomingPopup(int position, View view) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(context, R.style.MyPopupOtherStyle), view, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.pop_up_menu, popup.getMenu());
        popup.show();
        try {
            // PopupMenu keeps its helper in the private field mPopup. The loop finds that field by
            // name, makes it accessible and invokes setForceShowIcon(true) on the helper through
            // reflection, so the menu's icons are drawn. Class.forName on the helper's own class
            // name resolves to the same class as getClass().
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            // A missing field or method, or refused access, only prints the stack trace. The popup
            // stays open and keeps working without forced icons.
            e.printStackTrace();
        }
        popup.setOnMenuItemClickListener(new PopupItemClickListener(this, position, 1));
    }

    /**
     * Follows the same steps as the incoming popup, with the same menu resource and forced icons.
     * Only the listener tag differs: 2 for outgoing.
     */
    public final void showOutgoingPopup(int position, View view) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(context, R.style.MyPopupOtherStyle), view, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.pop_up_menu, popup.getMenu());
        popup.show();
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.setOnMenuItemClickListener(new PopupItemClickListener(this, position, 2));
    }

    /**
     * Carries out a popup action for the row at position. Type 1 treats items as IncomingCallItem
     * and every other type as OutgoingCallItem, so a contact list (type 0) falls into the outgoing
     * branch. Returns false only for unknown menu ids.
     */
    public final boolean onMenuItemSelected(int position, MenuItem menuItem) {
        // Every action below reads items.get(position) when the menu item is chosen, so position
        // must still lie within items at that moment. An index at or past items.size() throws
        // IndexOutOfBoundsException.
        switch (this.type) {
            case 1:
                switch (menuItem.getItemId()) {
                    case R.id.fav:

                        // For favourites, a row is identified by the pair of its date and its
                        // time. The same pair is used both to
                        // look for a duplicate and to insert the row.
                        String date = ((IncomingCallItem) items.get(position)).date;
                        String time = ((IncomingCallItem) items.get(position)).time;
                        // A readable handle serves only the duplicate check. It is closed before a
                        // second helper opens a writable handle for the insert.
                        CallDatabaseHelper callDatabaseHelper1 = new CallDatabaseHelper(context);
                        SQLiteDatabase database1 = callDatabaseHelper1.getReadableDatabase();
                        boolean exists;
                        // An empty date or time skips the lookup and is treated as not yet
                        // present, so such rows can be inserted more than once. time.equals throws
                        // if the time is null.
                        if (Objects.equals(date, "") || time.equals("")) {
                            exists = false;
                        } else {
                            String tablename = "favouritesCalls";
                            String[] columns = {"date", "time"};
                            String selection = "date =? AND time = ?";
                            String[] selectionArgs = {date, time};
                            String orderBy = null;
                            // The date and time are bound as selection arguments, so their
                            // characters are not parsed as SQL. Only the row count is used, not
                            // the returned columns. For example, a favourite already stored with
                            // the same date and time gives a count of 1 and marks the row as
                            // existing.
                            Cursor cursor = database1.query(tablename, columns, selection, selectionArgs, null, null, orderBy);
                            cursor.getCount();
                            // The cursor is closed on both paths.
                            if (cursor.getCount() <= 0 || !cursor.moveToFirst()) {
                                cursor.close();


                                exists = false;
                            } else {
                                cursor.close();
                                exists = true;
                            }
                        }
                        // Closed on both paths, including when the lookup was skipped for an empty
                        // date or time.
                        database1.close();
                        if (exists) {
                            Toast.makeText(context, "Already Exist!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Added to Favourite", Toast.LENGTH_SHORT).show();
                            String name = ((IncomingCallItem) items.get(position)).contactName;
                            String phoneNumber = ((IncomingCallItem) items.get(position)).contactNumber;
                            String time1 = ((IncomingCallItem) items.get(position)).time;
                            String date1 = ((IncomingCallItem) items.get(position)).date;
                            // The four values are read again from items at the same position.
                            // Nothing between the check and here changes items, so they are the
                            // values that were just checked.
                            CallDatabaseHelper callDatabaseHelper = new CallDatabaseHelper(context);
                            SQLiteDatabase database = callDatabaseHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("name", name);
                            values.put("phoneNumber", phoneNumber);
                            values.put("time", time1);
                            values.put("date", date1);
                            // Among the stored columns, only this kind tag tells an incoming
                            // favourite from an outgoing one. Name and number are stored as they
                            // are, null included.
                            values.put("outgoing_or_incoming", "incoming");
                            database.insert("favouritesCalls", null, values);
                            database.close();
                        }


                        break;

                    case R.id.delete:

                        // The dialog cannot be dismissed by a back press or an outside touch. Only
                        // its delete or cancel button closes it, and DeleteClickListener is
                        // given the position and tag 0 for incoming.
                        Dialog dialog = new Dialog(context);
                        // The layout must be set before findViewById, because the buttons exist
                        // only once the layout is inflated into the dialog.
                        dialog.setContentView(R.layout.dialoge_delete);
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        Button Delete_btn = dialog.findViewById(R.id.btn_delete);
                        Delete_btn.setOnClickListener(new DeleteClickListener(this, position, dialog, 0));
                        TextView Cancel_btn = dialog.findViewById(R.id.tv_cancel);
                        // The cancel button gets a DialogCancelListener with tag 1, while the
                        // rename dialog's cancel below uses tag 0.
                        Cancel_btn.setOnClickListener(new DialogCancelListener(dialog, 1));


                        break;
                    case R.id.rename:


                        // Built like the delete dialog. RenameClickListener receives the EditText
                        // itself rather than its text, so it gets the view and can read whatever
                        // has been typed.
                        Dialog dialog2 = new Dialog(context);
                        dialog2.setContentView(R.layout.dialoge_rename);
                        dialog2.show();
                        dialog2.setCancelable(false);
                        dialog2.setCanceledOnTouchOutside(false);
                        EditText et_rename = dialog2.findViewById(R.id.et_rename);


                        Button btn_save = dialog2.findViewById(R.id.btn_save);
                        btn_save.setOnClickListener(new RenameClickListener(this, position, et_rename, dialog2, 0));
                        TextView tv_cancel = dialog2.findViewById(R.id.tv_cancel);
                        tv_cancel.setOnClickListener(new DialogCancelListener(dialog2, 0));


                        break;


                    case R.id.share:
                        // From API level Q the colons are removed from the time; before Q they
                        // become dashes. A time of "10:15:30" gives "REC_101530.mp3" on Q and
                        // later and "REC_10-15-30.mp3" earlier. A null time throws
                        // NullPointerException here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            String formattedTime = ((IncomingCallItem) items.get(position)).time.replace(":", "");
                            // Passing a path to getExternalFilesDir creates the directories if
                            // needed and returns a File, which is then turned into a string. The
                            // path has a double slash, and the folder is "incoming", as the
                            // recorder writes it.
                            sharePath = String.valueOf(context.getExternalFilesDir("/Phone Call Recorder//incoming/" + ((IncomingCallItem) items.get(position)).date + "/REC_" + formattedTime + ".mp3"));
                        } else {
                            String formattedTime = ((IncomingCallItem) items.get(position)).time.replace(":", "-");
                            sharePath = String.valueOf(context.getExternalFilesDir("/Phone Call Recorder//incoming/" + ((IncomingCallItem) items.get(position)).date + "/REC_" + formattedTime + ".mp3"));
                        }


                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("audio/*");
                        share.putExtra(Intent.EXTRA_TEXT, "Automatically record any phone call you want and choose which calls you want to save, share or ignore.\n" +
                                "Try this best way to record your phone calls.\n\nhttps://play.google.com/store/apps/details?id=com.rennevia.callrecord");
                        share.putExtra(Intent.EXTRA_SUBJECT, "Call Recorder");
                        // The read grant lets the app picked in the chooser read the content URI
                        // built below.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // FileProvider maps the file to a content URI under the authority formed
                        // by the package name plus ".provider". It throws IllegalArgumentException
                        // when the file lies outside the paths configured for that authority.
                        Uri recordingUri = FileProvider.getUriForFile(context, context.getApplicationContext().
                                getPackageName() + ".provider", new File(sharePath));
                        share.putExtra(Intent.EXTRA_STREAM, recordingUri);

                        // createChooser shows the app picker every time instead of reusing a
                        // default handler.
                        context.startActivity(Intent.createChooser(share, "Share Sound File"));

                        break;

                    default:
                        return false;
                }
                // Every handled id breaks out to here and reports the click as consumed.
                return true;

            default:
                // Mirrors the incoming branch, with OutgoingCallItem casts. It differs in the
                // stored kind "outgoing", in tag 1 on the delete and rename listeners, in the
                // cancel handlers (a DialogActionListener with tag 4 and an OutgoingItemClick with
                // tag 2), and in the outgoing folder of the share path.
                switch (menuItem.getItemId()) {
                    case R.id.fav:

                        String date2 = ((OutgoingCallItem) items.get(position)).date;
                        String time2 = ((OutgoingCallItem) items.get(position)).time;
                        CallDatabaseHelper callDatabaseHelper = new CallDatabaseHelper(context);
                        SQLiteDatabase database2 = callDatabaseHelper.getReadableDatabase();
                        boolean exists2;
                        // As for incoming rows, an empty date or time skips the lookup and counts
                        // as not present, and a null time throws.
                        if (Objects.equals(date2, "") || time2.equals("")) {
                            exists2 = false;
                        } else {
                            String tablename = "favouritesCalls";
                            String[] columns = {"date", "time"};
                            String selection = "date =? AND time = ?";
                            String[] selectionArgs = {date2, time2};
                            String orderBy = null;
                            Cursor cursor2 = database2.query(tablename, columns, selection, selectionArgs, null, null, orderBy);
                            cursor2.getCount();
                            if (cursor2.getCount() <= 0 || !cursor2.moveToFirst()) {
                                cursor2.close();


                                exists2 = false;
                            } else {
                                cursor2.close();
                                exists2 = true;
                            }
                        }
                        database2.close();
                        if (exists2) {
                            Toast.makeText(context, "Already Exist!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Added to Favourite", Toast.LENGTH_SHORT).show();
                            String name2 = ((OutgoingCallItem) items.get(position)).contactName;
                            String phoneNumber2 = ((OutgoingCallItem) items.get(position)).contactNumber;
                            String time3 = ((OutgoingCallItem) items.get(position)).time;
                            String date3 = ((OutgoingCallItem) items.get(position)).date;
                            CallDatabaseHelper callDatabaseHelper2 = new CallDatabaseHelper(context);
                            SQLiteDatabase database = callDatabaseHelper2.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("name", name2);
                            values.put("phoneNumber", phoneNumber2);
                            values.put("time", time3);
                            values.put("date", date3);
                            values.put("outgoing_or_incoming", "outgoing");
                            database.insert("favouritesCalls", null, values);
                            database.close();
                        }


                        break;

                    case R.id.delete:

                        Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialoge_delete);
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        Button Delete_btn = dialog.findViewById(R.id.btn_delete);
                        Delete_btn.setOnClickListener(new DeleteClickListener(this, position, dialog, 1));
                        TextView Cancel_btn = dialog.findViewById(R.id.tv_cancel);
                        Cancel_btn.setOnClickListener(new DialogActionListener(dialog, 4));


                        break;

                    case R.id.rename:

                        Dialog dialog2 = new Dialog(context);
                        dialog2.setContentView(R.layout.dialoge_rename);
                        dialog2.show();
                        dialog2.setCancelable(false);
                        dialog2.setCanceledOnTouchOutside(false);


                        Button btn_save = dialog2.findViewById(R.id.btn_save);
                        // The EditText is looked up inline and passed as a view, so the listener
                        // again receives the view and not its current text.
                        btn_save.setOnClickListener(new RenameClickListener(this, position, (EditText) dialog2.findViewById(R.id.et_rename), dialog2, 1));
                        TextView tv_cancel = dialog2.findViewById(R.id.tv_cancel);
                        tv_cancel.setOnClickListener(new OutgoingItemClick(this, dialog2, 2));


                        break;
                    case R.id.share:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Uses the same time rewrite as for incoming rows: "10:15:30" becomes
                            // "101530" on Q and later, and "10-15-30" before Q.
                            String formattedTime = ((OutgoingCallItem) items.get(position)).time.replace(":", "");
                            // The outgoing folder is lowercase "outgoing", as "incoming" is. The
                            // time format follows the same rule as for incoming.
                            sharePath = String.valueOf(context.getExternalFilesDir("/Phone Call Recorder//outgoing/" + ((OutgoingCallItem) items.get(position)).date + "/REC_" + formattedTime + ".mp3"));
                        } else {
                            String formattedTime = ((OutgoingCallItem) items.get(position)).time.replace(":", "-");
                            sharePath = String.valueOf(context.getExternalFilesDir("/Phone Call Recorder//outgoing/" + ((OutgoingCallItem) items.get(position)).date + "/REC_" + formattedTime + ".mp3"));
                        }


                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("audio/*");
                        share.putExtra(Intent.EXTRA_TEXT, "Automatically record any phone call you want and choose which calls you want to save, share or ignore.\n" +
                                "Try this best way to record your phone calls.\n\nhttps://play.google.com/store/apps/details?id=com.rennevia.callrecord");
                        share.putExtra(Intent.EXTRA_SUBJECT, "Call Recorder");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        Uri recordingUri = FileProvider.getUriForFile(context, context.getApplicationContext().
                                getPackageName() + ".provider", new File(sharePath));
                        share.putExtra(Intent.EXTRA_STREAM, recordingUri);

                        context.startActivity(Intent.createChooser(share, "Share Sound File"));
                        break;

                    default:
                        return false;
                }
                return true;
        }
    }

    /**
     * Returns 2, a header row, when an item starts a new group: the first position, or a key
     * differing, ignoring case, from the item before it. The key is the date for contacts and for
     * calls. Any other item returns 0. For example, keys "A", "a", "B" give 2, 0, 2.
     */
    @Override
    public int getItemViewType(int position) {

        // Any exception is printed and turned into 2, so the row is laid out as a header. Examples
        // are a ClassCastException from a row of another class, or a NullPointerException from a
        // null date on the current row. A null date on the previous row only makes
        // equalsIgnoreCase return false, which also gives 2.
        try {
            switch (this.type) {
                case 0:
                    ContactCallItem contactCallItem = (ContactCallItem) items.get(position);
                    // position == 0 is tested first, so position - 1 is never read for the first
                    // row.
                    if (position == 0
                            || !contactCallItem.date.equalsIgnoreCase(
                            ((ContactCallItem) items.get(position - 1)).date)) {
                        return 2;
                    }
                    break;
                case 1:
                    IncomingCallItem incomingCallItem = (IncomingCallItem) items.get(position);
                    if (position == 0 || !incomingCallItem.date.equalsIgnoreCase(((IncomingCallItem) items.get(position - 1)).date)) {
                        return 2;
                    }

                    break;
                default:
                    OutgoingCallItem outgoingCallItem = (OutgoingCallItem) items.get(position);
                    // This branch has no break. A row that is not a header falls out of the switch
                    // to the final return 0.
                    if (position == 0 || !outgoingCallItem.date.equalsIgnoreCase(((OutgoingCallItem) items.get(position - 1)).date))
                        return 2;

            }

        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Only viewType 2 gets date_layout; any other value, 0 included, gets record_list. The
        // holder class depends on type alone, so each adapter hands out one holder class for both
        // layouts.
        switch (this.type) {
            case 0:
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                LayoutInflater contactInflater = LayoutInflater.from(viewGroup.getContext());
                if (viewType == 2) {
                    return new ContactViewHolder(contactInflater.inflate(R.layout.date_layout, viewGroup, false));
                } else {
                    return new ContactViewHolder(contactInflater.inflate(R.layout.record_list, viewGroup, false));
                }


            case 1:
                LayoutInflater incomingInflater = LayoutInflater.from(viewGroup.getContext());
                if (viewType == 2) {
                    return new IncomingViewHolder(incomingInflater.inflate(R.layout.date_layout, viewGroup, false));
                } else {
                    return new IncomingViewHolder(incomingInflater.inflate(R.layout.record_list, viewGroup, false));
                }

            default:
                LayoutInflater outgoingInflater = LayoutInflater.from(viewGroup.getContext());
                if (viewType == 2) {
                    return new OutgoingViewHolder(outgoingInflater.inflate(R.layout.date_layout, viewGroup, false));
                } else {
                    return new OutgoingViewHolder(outgoingInflater.inflate(R.layout.record_list, viewGroup, false));
                }

        }


    }

    /**
     * The filter is built once, on first call, from a snapshot of items. Changes to items made
     * later are not reflected in filteredItems.
     */
    @Override
    public Filter getFilter() {
        // The three branches do the same thing. clear() before addAll() makes filteredItems an
        // exact copy of items at that moment. Later calls skip the block because filter is no
        // longer null, so the list is never refilled.
        switch (this.type) {
            case 0:
                if (this.filter == null) {
                    this.filteredItems.clear();
                    this.filteredItems.addAll(items);
                    this.filter = new CallLogFilter(this, this.filteredItems);
                }
                return this.filter;

            case 1:
                if (this.filter == null) {
                    this.filteredItems.clear();
                    this.filteredItems.addAll(items);
                    this.filter = new CallLogFilter(this, this.filteredItems);
                }
                return this.filter;

            default:
                if (this.filter == null) {
                    this.filteredItems.clear();
                    this.filteredItems.addAll(items);
                    this.filter = new CallLogFilter(this, this.filteredItems);
                }
                return this.filter;
        }


    }

    @Override
    public int getItemCount() {
        // Every branch counts items, not filteredItems. An empty items list shows no rows, and
        // getItemViewType is never called.
        switch (this.type) {
            case 0:
                return this.items.size();

            case 1:
                return this.items.size();

            default:
                return this.items.size();

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Each branch recomputes the view type from items instead of reading it from the holder.
        // getItemViewType returns only 0 or 2, so one of the two branches always binds.
        switch (this.type) {
            case 0:

                int viewType = getItemViewType(position);

                if (viewType == 0) {
                    ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                    ContactCallItem contactCallItem = (ContactCallItem) items.get(position);
                    String name = contactCallItem.contactName;
                    // A null or empty name shows as "private number" in red, and any other name
                    // shows in greyish. The colour is set on both paths because a recycled holder
                    // keeps the colour from its previous bind.
                    if (name == null || name.equals("")) {
                        contactViewHolder.nameView.setText("private number");
                        int colorRed = context.getResources().getColor(R.color.red);
                        contactViewHolder.nameView.setTextColor(colorRed);
                    } else {
                        contactViewHolder.nameView.setText(name);
                        int colorTextSec = context.getResources().getColor(R.color.greyish);
                        contactViewHolder.nameView.setTextColor(colorTextSec);
                    }

                    contactViewHolder.numberView.setText(((ContactCallItem) items.get(position)).contactNumber);
                    String time = ((ContactCallItem) items.get(position)).time;
                    contactViewHolder.timeView.setText(time);
                    // New listeners are made on every bind. Tag 0 marks a plain row, and the menu
                    // listener keeps the position as it was at bind time.
                    PlayClickListener clickListener = new PlayClickListener(this, contactCallItem, 0);
                    contactViewHolder.row.setOnClickListener(clickListener);

                    ItemMenuListener itemMenuListener = new ItemMenuListener(this, position, 0);
                    contactViewHolder.menuButton.setOnClickListener(itemMenuListener);
                } else if (viewType == 2) {
                    ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                    ContactCallItem contactCallItem = (ContactCallItem) items.get(position);
                    String name = contactCallItem.contactName;
                    String title = contactCallItem.date;
                    // The date is first shown as stored, then set again. From API level Q each "z"
                    // is turned into "_", so "AzB" shows as "A_B"; before Q the date is set
                    // unchanged.
                    contactViewHolder.dateView.setText(title);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String date = title.replace("z", "_");
                        contactViewHolder.dateView.setText(date);

                    } else {

                        contactViewHolder.dateView.setText(title);
                    }
                    // A header row also shows the call's name, number and time, using the same
                    // private-number rule as a plain row.
                    if (name == null || name.equals("")) {
                        contactViewHolder.nameView.setText("private number");
                        int colorRed = context.getResources().getColor(R.color.red);
                        contactViewHolder.nameView.setTextColor(colorRed);
                    } else {
                        contactViewHolder.nameView.setText(name);
                        int colorTextSec = context.getResources().getColor(R.color.greyish);
                        contactViewHolder.nameView.setTextColor(colorTextSec);
                    }


                    String number = ((ContactCallItem) items.get(position)).contactNumber;
                    contactViewHolder.numberView.setText(number);
                    String time = ((ContactCallItem) items.get(position)).time;
                    contactViewHolder.timeView.setText(time);

                    // Header rows pass tag 1 to both listeners, where plain rows pass 0.
                    PlayClickListener clickListener = new PlayClickListener(this, contactCallItem, 1);
                    contactViewHolder.row.setOnClickListener(clickListener);
                    ItemMenuListener itemMenuListener = new ItemMenuListener(this, position, 1);
                    contactViewHolder.menuButton.setOnClickListener(itemMenuListener);
                }
                break;


            case 1:
                int viewType1 = getItemViewType(position);

                if (viewType1 == 0) {
                    IncomingViewHolder incomingViewHolder = (IncomingViewHolder) holder;
                    IncomingCallItem incomingCallItem = (IncomingCallItem) items.get(position);
                    String name = incomingCallItem.contactName;
                    if (name == null || name.equals("")) {
                        incomingViewHolder.nameView.setText("private number");
                        int colorRed = context.getResources().getColor(R.color.red);
                        incomingViewHolder.nameView.setTextColor(colorRed);
                    } else {
                        incomingViewHolder.nameView.setText(name);
                        int colorTextSec = context.getResources().getColor(R.color.greyish);
                        incomingViewHolder.nameView.setTextColor(colorTextSec);
                    }
                    incomingViewHolder.numberView.setText(((IncomingCallItem) items.get(position)).contactNumber);
                    String time = ((IncomingCallItem) items.get(position)).time;
                    incomingViewHolder.timeView.setText(time);
                    // Incoming rows use InfoClickListener for the row, and a MenuClickListener
                    // that receives the holder itself rather than the position.
                    InfoClickListener itemClickListeners = new InfoClickListener(this, incomingCallItem, 0);
                    incomingViewHolder.row.setOnClickListener(itemClickListeners);
                    MenuClickListener menuClickListeners = new MenuClickListener(this, incomingViewHolder, 0);
                    incomingViewHolder.menuButton.setOnClickListener(menuClickListeners);
                } else if (viewType1 == 2) {
                    IncomingViewHolder incomingViewHolderData = (IncomingViewHolder) holder;
                    IncomingCallItem incomingCallItem = (IncomingCallItem) items.get(position);
                    String name = incomingCallItem.contactName;
                    String title = incomingCallItem.date;
                    incomingViewHolderData.dateView.setText(title);
                    // Logs the stored title on every bind of an incoming header.
                    Log.d("CallLogAdapter", "onBindViewHolder: " + title);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String date = title.replace("z", "_");
                        incomingViewHolderData.dateView.setText(date);

                    } else {

                        incomingViewHolderData.dateView.setText(title);
                    }
                    if (name == null || name.equals("")) {
                        incomingViewHolderData.nameView.setText("private number");
                        int colorRed = context.getResources().getColor(R.color.red);
                        incomingViewHolderData.nameView.setTextColor(colorRed);
                    } else {
                        incomingViewHolderData.nameView.setText(name);
                        int colorTextSec = context.getResources().getColor(R.color.greyish);
                        incomingViewHolderData.nameView.setTextColor(colorTextSec);
                    }


                    String number = ((IncomingCallItem) items.get(position)).contactNumber;
                    incomingViewHolderData.numberView.setText(number);
                    String time = ((IncomingCallItem) items.get(position)).time;
                    incomingViewHolderData.timeView.setText(time);

                    // Tag 1 marks the header, and the menu listener again takes the holder.
                    InfoClickListener itemClickListenersData = new InfoClickListener(this, incomingCallItem, 1);
                    incomingViewHolderData.row.setOnClickListener(itemClickListenersData);

                    MenuClickListener menuClickListenersData = new MenuClickListener(this, incomingViewHolderData, 1);
                    incomingViewHolderData.menuButton.setOnClickListener(menuClickListenersData);
                }
                break;

            default:
                int viewType2 = getItemViewType(position);

                if (viewType2 == 0) {
                    OutgoingViewHolder outgoingViewHolder = (OutgoingViewHolder) holder;
                    OutgoingCallItem outgoingCallItem = (OutgoingCallItem) items.get(position);
                    String name = outgoingCallItem.contactName;
                    if (name == null || name.equals("")) {
                        outgoingViewHolder.nameView.setText("private number");
                        int colorRed = context.getResources().getColor(R.color.red);
                        outgoingViewHolder.nameView.setTextColor(colorRed);
                    } else {
                        outgoingViewHolder.nameView.setText(name);
                        int colorTextSec = context.getResources().getColor(R.color.greyish);
                        outgoingViewHolder.nameView.setTextColor(colorTextSec);
                    }


                    String number = ((OutgoingCallItem) items.get(position)).contactNumber;
                    outgoingViewHolder.numberView.setText(number);
                    String time = ((OutgoingCallItem) items.get(position)).time;
                    outgoingViewHolder.timeView.setText(time);


                    // Outgoing rows use ItemActionListener for the row, and their menu listener,
                    // OutgoingItemClick, takes the holder. Headers use OutgoingItemClickHeader
                    // instead.
                    ItemActionListener itemClickListeners = new ItemActionListener(this, outgoingCallItem, 0);
                    outgoingViewHolder.row.setOnClickListener(itemClickListeners);

                    OutgoingItemClick shareItemClickListeners = new OutgoingItemClick(this, outgoingViewHolder);
                    outgoingViewHolder.menuButton.setOnClickListener(shareItemClickListeners);


                } else if (viewType2 == 2) {
                    OutgoingViewHolder outgoingViewHolderData = (OutgoingViewHolder) holder;
                    OutgoingCallItem outgoingCallItem = (OutgoingCallItem) items.get(position);
                    String name = outgoingCallItem.contactName;
                    String title = outgoingCallItem.date;
                    // Here the title is rewritten in place on Q and later. The unconditional
                    // setText below therefore shows the rewritten text on Q and the stored text
                    // earlier, the same result as for the other two types.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        title = title.replace("z", "_");
                        outgoingViewHolderData.dateView.setText(title);

                    }

                    outgoingViewHolderData.dateView.setText(title);

                    if (name == null || name.equals("")) {
                        outgoingViewHolderData.nameView.setText("private number");
                        int colorRed = context.getResources().getColor(R.color.red);
                        outgoingViewHolderData.nameView.setTextColor(colorRed);
                    } else {
                        outgoingViewHolderData.nameView.setText(name);
                        int colorTextSec = context.getResources().getColor(R.color.greyish);
                        outgoingViewHolderData.nameView.setTextColor(colorTextSec);
                    }


                    String number = ((OutgoingCallItem) items.get(position)).contactNumber;
                    outgoingViewHolderData.numberView.setText(number);
                    String time = ((OutgoingCallItem) items.get(position)).time;
                    outgoingViewHolderData.timeView.setText(time);

                    // Tag 1 marks the header row for ItemActionListener.
                    ItemActionListener itemClickListenersData = new ItemActionListener(this, outgoingCallItem, 1);
                    outgoingViewHolderData.row.setOnClickListener(itemClickListenersData);

                    OutgoingItemClickHeader shareItemClickListenersData = new OutgoingItemClickHeader(this, outgoingViewHolderData);
                    outgoingViewHolderData.menuButton.setOnClickListener(shareItemClickListenersData);


                }
                break;


        }


    }

}
