/*
 * Builds storage folders and time strings for call recordings, opens a playback screen for a
 * chosen call, and looks up a contact's display name. One class serves several roles, picked by
 * type. Type 13 holds a Calendar used for folder dates, while 10, 11 and other values pair a call
 * item in object1 with a CallLogAdapter in object2 for openMusicPlayer. Folder dates and file
 * times use separators that depend on the API level. openMusicPlayer rebuilds a file name from an
 * item's time with the same colon-removal or colon-to-dash choice that formatTimeForFile applies.
 */
package com.p7700g.feedback;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;


import com.rennevia.callrecord.activity.MusicPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Multi-purpose holder; the meaning of object1 and object2 depends on type.
public final class RecordingPaths
{
  /**
   * Selects which methods apply and how object1 and object2 are cast. A mismatched
   * pairing fails with ClassCastException.
   */
  public int type;
  /**
   * Untyped slots that each method casts to the class it expects. formatTimeNow and
   * formatTimeForFile overwrite object2 with their result.
   */
  public Object object1;
  public Object object2;

  public RecordingPaths(int type, Object object1, Object object2)
  {
    this.type = type;
    this.object1 = object1;
    this.object2 = object2;
  }

  /**
   * 13 captures a Calendar now, so formatDateForFolder always reports the construction date. Any
   * other value leaves both objects null.
   */
  public RecordingPaths(int type)
  {
    this.type = type;
    switch (type)
    {
    default:
      return;
    case 13:
      object1 = Calendar.getInstance();
      return;
    case 17:
    }
  }

  /**
   * Same as the first constructor but with the objects in reverse order: the first argument goes
   * to object2.
   */
  public RecordingPaths(Object second, Object first, int type)
  {
    this.type = type;
    
    object2 = second;
    object1 = first;
  }



  /**
   * Creates, where absent, the folder external-files-dir/Phone Call Recorder/direction/date and
   * returns its absolute path. direction must be non-null, since equals is called on it.
   */
  public final String createRecordingPath(Context context, String direction)
  {
    // object1 must hold a Calendar (type 13 sets one); otherwise the cast in formatDateForFolder
    // throws ClassCastException.
    String dateString = formatDateForFolder();

    File folderCallRecorder;
    File folderIncomingCall;
    File folderOutgoingCall;
    File fileCurrentCall;

    // mkdir creates one level at a time, so each parent folder must exist before its child; the
    // boolean result of every mkdir call is ignored.
    folderCallRecorder = new File(context.getExternalFilesDir(null), "Phone Call Recorder");
    if (!folderCallRecorder.exists())
    {
      folderCallRecorder.mkdir();
    }

    // Only "incoming" and "outgoing" get their middle folder created here. For any other direction
    // the date folder's parent must already exist, or the final mkdir cannot create it.
    if (direction.equals("incoming"))
    {
      folderIncomingCall = new File(context.getExternalFilesDir(null), "/Phone Call Recorder/incoming");
      if (!folderIncomingCall.exists())
      {
        folderIncomingCall.mkdir();
      }
    }

    if (direction.equals("outgoing"))
    {
      folderOutgoingCall = new File(context.getExternalFilesDir(null), "/Phone Call Recorder/outgoing");
      if (!folderOutgoingCall.exists())
      {
        folderOutgoingCall.mkdir();
      }
    }

    // The direction text is inserted into the path unchanged.
    fileCurrentCall = new File(context.getExternalFilesDir(null), "/Phone Call Recorder/" + direction + "/" + dateString);
    if (!fileCurrentCall.exists())
    {
      fileCurrentCall.mkdir();
    }

    String path = fileCurrentCall.getAbsolutePath();
    Log.d("Path", "Path " + path);
    return path;
  }

  public final String formatDateForFolder()
  {
    // Calendar.MONTH counts from 0, so 0 becomes 1. Nothing is zero-padded, so day 3 of month 1
    // gives 3z1z followed by the year on API 29+.
    int year = ((Calendar) object1).get(Calendar.YEAR);
    int month = ((Calendar) object1).get(Calendar.MONTH) + 1;
    int day = ((Calendar) object1).get(Calendar.DAY_OF_MONTH);

    int currentSdkInt;

    currentSdkInt = Build.VERSION.SDK_INT;
    if (currentSdkInt >= Build.VERSION_CODES.Q)
    {
      return day + "z" + month + "z" + year;
    }
    else
    {
      return day + "_" + month + "_" + year;
    }
  }

  public final void openMusicPlayer()
  {
    Context context;
    // Only 10 and 11 are named. Every other type, including 13, takes the outgoing branch and must
    // carry an OutgoingCallItem and a CallLogAdapter, or the casts throw.
    switch (this.type) {
      case 10: {
        CallLogAdapter callLogAdapter = (CallLogAdapter) this.object2;
        ContactCallItem contactCallItem = (ContactCallItem) this.object1;
        // A callType other than "incoming" or "outgoing" leaves sharePath unchanged, so the player
        // receives whatever path the adapter already held.
        if (contactCallItem.callType.equals("incoming")) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29+ colons are dropped, and older levels turn them into dashes. For example,
            // a time of "09:30:15 PM" gives REC_093015 PM.mp3 or REC_09-30-15 PM.mp3.
            String fileTime = contactCallItem.time.replace(":", "");
            // String.valueOf turns the returned File into its path text. If getExternalFilesDir
            // returns null, the stored path is the string "null".
            callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
                .getExternalFilesDir("/Phone Call Recorder//incoming/"
                    + contactCallItem.date + "/REC_" + fileTime + ".mp3"));
          } else {
            String fileTime = contactCallItem.time.replace(":", "-");
            callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
                .getExternalFilesDir("/Phone Call Recorder//incoming/"
                    + contactCallItem.date + "/REC_" + fileTime + ".mp3"));
          }
        }
        if (contactCallItem.callType.equals("outgoing")) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String fileTime = contactCallItem.time.replace(":", "");
            callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
                .getExternalFilesDir("/Phone Call Recorder//outgoing/"
                    + contactCallItem.date + "/REC_" + fileTime + ".mp3"));
          } else {
            String fileTime = contactCallItem.time.replace(":", "-");
            callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
                .getExternalFilesDir("/Phone Call Recorder//outgoing/"
                    + contactCallItem.date + "/REC_" + fileTime + ".mp3"));
          }
        }
        // sharePath is kept on the adapter after this call. It is also sent with the call's name,
        // number, date and time as extras to MusicPlayerActivity, which is started from the
        // adapter's context.
        context = callLogAdapter.context;
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putExtra("path", callLogAdapter.sharePath);
        intent.putExtra("contact_name", contactCallItem.contactName);
        intent.putExtra("contact_number", contactCallItem.contactNumber);
        intent.putExtra("date", contactCallItem.date);
        intent.putExtra("time", contactCallItem.time);
        context.startActivity(intent);
        return;
      }
      // Same as the incoming branch of case 10 but with no callType check: the item is always
      // looked up under incoming.
      case 11: {
        CallLogAdapter callLogAdapter = (CallLogAdapter) this.object2;
        IncomingCallItem incomingCallItem = (IncomingCallItem) this.object1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          String fileTime = incomingCallItem.time.replace(":", "");
          callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
              .getExternalFilesDir("/Phone Call Recorder//incoming/"
                  + incomingCallItem.date + "/REC_" + fileTime + ".mp3"));
        } else {
          String fileTime = incomingCallItem.time.replace(":", "-");
          callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
              .getExternalFilesDir("/Phone Call Recorder//incoming/"
                  + incomingCallItem.date + "/REC_" + fileTime + ".mp3"));
        }
        context = callLogAdapter.context;
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putExtra("path", callLogAdapter.sharePath);
        intent.putExtra("contact_name", incomingCallItem.contactName);
        intent.putExtra("contact_number", incomingCallItem.contactNumber);
        intent.putExtra("date", incomingCallItem.date);
        intent.putExtra("time", incomingCallItem.time);
        context.startActivity(intent);
        return;
      }
      // Mirror of case 11 for outgoing calls.
      default: {
        CallLogAdapter callLogAdapter = (CallLogAdapter) this.object2;
        OutgoingCallItem outgoingCallItem = (OutgoingCallItem) this.object1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          String fileTime = outgoingCallItem.time.replace(":", "");
          callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
              .getExternalFilesDir("/Phone Call Recorder//outgoing/"
                  + outgoingCallItem.date + "/REC_" + fileTime + ".mp3"));
        } else {
          String fileTime = outgoingCallItem.time.replace(":", "-");
          callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
              .getExternalFilesDir("/Phone Call Recorder//outgoing/"
                  + outgoingCallItem.date + "/REC_" + fileTime + ".mp3"));
        }
        context = callLogAdapter.context;
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putExtra("path", callLogAdapter.sharePath);
        intent.putExtra("contact_name", outgoingCallItem.contactName);
        intent.putExtra("contact_number", outgoingCallItem.contactNumber);
        intent.putExtra("date", outgoingCallItem.date);
        intent.putExtra("time", outgoingCallItem.time);
        context.startActivity(intent);
        return;
      }
    }
  }



  public final String formatTimeNow() {
    // KK is the hour within AM/PM, from 00 to 11, and a is the marker. For example, twelve minutes
    // past noon formats as 00:12:00 PM.
    String timeFormat = "KK:mm:ss a";
    Calendar calendar = Calendar.getInstance();
    Date date = calendar.getTime();
    // Locale.getDefault() decides the AM/PM text, so the string differs between device languages.
    SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
    String  shortTime = dateFormat.format(date);
    // Replaces whatever object the constructor stored in object2.
    object2 = shortTime;
    return shortTime;
  }

  public final String formatTimeForFile() {
    String shortTime;
    String timeFormat;
    int currentSdkInt;

    Calendar calendar = Calendar.getInstance();

    Date date = calendar.getTime();

    currentSdkInt = Build.VERSION.SDK_INT;
    // API 29+ drops the separators (093015 PM) and older levels use dashes (09-30-15 PM). The
    // space before the marker stays in both.
    if (currentSdkInt >= Build.VERSION_CODES.Q) {
      timeFormat = "KKmmss a";
    } else {
      timeFormat = "KK-mm-ss a";
    }
    SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
    shortTime = dateFormat.format(date);

    object2 = shortTime;
    return shortTime;
  }


  public static String lookupContactName(Context context, String phoneNumber) {
    // The number is URI-encoded and appended to the PhoneLookup filter URI. Only DISPLAY_NAME is
    // requested, so column 0 is the name.
    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
    String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
    String contactName = "";

    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = contentResolver.query(lookupUri, projection, null, null, null);

    // A null cursor or an empty result leaves the name empty. Only the first matching row is read,
    // and a non-null cursor is closed afterwards.
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        contactName = cursor.getString(0);
      }
      cursor.close();
    }

    // getString can yield null for a null column. This collapses null to "", so callers get a
    // non-null string.
    if (contactName == null || contactName.equals("")) {
      contactName = "";
    }

    return contactName;
  }
}
