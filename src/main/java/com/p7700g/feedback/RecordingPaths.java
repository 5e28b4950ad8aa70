package com.p7700g.feedback;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.rennevia.callrecord.activity.MusicPlayerActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Multi-purpose holder; the meaning of object1 and object2 depends on type.
public final class RecordingPaths
  implements InstanceFactory, SqliteQuery, InsetsListener, WorkOperation, CardShadowDelegate, DeferredAction
{
  /**
   * Selects which interface methods apply and how object1 and object2 are cast. A mismatched
   * pairing fails with ClassCastException.
   */
  public int type;
  public Object object1;
  public Object object2;

  public RecordingPaths(int type, Object object1, Object object2)
  {
    this.type = type;
    this.object1 = object1;
    this.object2 = object2;
  }

  /**
   * 13 captures a Calendar now, so formatDateForFolder always reports the construction date. 14
   * keeps two Rects, and 17 leaves both objects null. Any other value builds state holders and
   * reports IN_PROGRESS, which needs both fields to be set first.
   */
  public RecordingPaths(int paramInt)
  {
    type  = paramInt;
    switch (paramInt)
    {
    default:
      object1 = new MutableStateData();
      object2 = new SettableResult();
      onLifecycleStateChanged(IN_PROGRESS);
      return;
    case 14:
      object1 = new Rect();
      object2 = new Rect();
      return;
    case 13:
      object1 = Calendar.getInstance();
      return;
    case 17:
    }
  }

  /**
   * The argument order is reversed: the first argument becomes object2.
   */
  public RecordingPaths(Object second, Object first, int i)
  {
    type = i;
    
    object2 = second;
    object1 = first;
  }

  /**
   * Type 6. The string is returned by getSql, and the null object2 makes bindTo bind nothing.
   */
  public RecordingPaths(String recordingPermissionCode)
  {
    this(6, recordingPermissionCode, null);
  }

  /**
   * The lists are parallel. arrayList2 must be at least as long as arrayList1, and null elements
   * fail when unboxed.
   */
  public RecordingPaths(ArrayList arrayList1, ArrayList arrayList2)
  {
    this.type = 2;

    int size = arrayList1.size();
    this.object1 = new int[size];
    this.object2 = new float[size];
    for (int i = 0; i < size; i++)
    {
      ((int[]) this.object1)[i] = (Integer) arrayList1.get(i);
      ((float[]) this.object2)[i] = (Float) arrayList2.get(i);
    }
  }

  /**
   * Two values, at positions 0 and 1.
   */
  public RecordingPaths(int colorStart, int colorEnd)
  {
    this.type = 2;
    this.object1 = new int[]{colorStart, colorEnd};
    this.object2 = new float[]{0.0F, 1.0F};
  }

  /**
   * Three values, at positions 0, 0.5 and 1, in argument order.
   */
  public RecordingPaths(int offset, int color1, int color2)
  {
    this.type = 2;
    this.object1 = new int[]{offset, color1, color2};
    this.object2 = new float[]{0.0F, 0.5F, 1.0F};
  }
  public RecordingPaths(ViewPager paramViewPager)
  {
    type = 8;
    object2 = paramViewPager;
    // Scratch rectangle reused by every insets pass.
    object1 = new Rect();
  }
  public RecordingPaths(CardView card)
  {
    type = 1;
    object2 = card;
  }
  public RecordingPaths(BoundValue lower, BoundValue upper)
  {
    type = 15;
    if (0.0F <= 0.0F)
    {
      object1 = lower;
      object2 = upper;
      return;
    }
    throw new IllegalArgumentException();
  }


  /**
   * mkdir makes only one level, so the base folder, the direction folder and the date folder are
   * created in that order. Only "incoming" and "outgoing" get their direction folder made here.
   * mkdir results are ignored, and the path is returned either way.
   */
  public final String createRecordingPath(Context paramContext, String paramString)
  {
    String datString = formatDateForFolder();

    File folderCallRecorder;
    File folderIncomingCall;
    File folderOutgoingCall;
    File fileCurrentCall;

    folderCallRecorder = new File(paramContext.getExternalFilesDir(null), "Phone Call Recorder");
    if (!folderCallRecorder.exists())
    {
      folderCallRecorder.mkdir();
    }

    if (paramString.equals("incoming"))
    {
      folderIncomingCall = new File(paramContext.getExternalFilesDir(null), "/Phone Call Recorder/incoming");
      if (!folderIncomingCall.exists())
      {
        folderIncomingCall.mkdir();
      }
    }

    if (paramString.equals("outgoing"))
    {
      folderOutgoingCall = new File(paramContext.getExternalFilesDir(null), "/Phone Call Recorder/outgoing");
      if (!folderOutgoingCall.exists())
      {
        folderOutgoingCall.mkdir();
      }
    }

    fileCurrentCall = new File(paramContext.getExternalFilesDir(null), PathJoiner.join("/Phone Call Recorder/", paramString, "/", datString));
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
    // Needs type 13. Calendar months start at 0, hence the +1. There is no zero padding, so day 5
    // of MONTH 2 gives "5z3z" plus the year from API 29, or "5_3_" plus the year before it.
    int year = ((Calendar) object1).get(Calendar.YEAR);
    int month = ((Calendar) object1).get(Calendar.MONTH) + 1;
    int day = ((Calendar) object1).get(Calendar.DAY_OF_MONTH);

    int currentSdkInt;

    currentSdkInt = Build.VERSION.SDK_INT;
    if (currentSdkInt >= 29)
    {
      return day + "z" + month + "z" + year;
    }
    else
    {
      return day + "_" + month + "_" + year;
    }
  }

  /**
   * Type 10 picks the folder from callType, type 11 always uses incoming, and any other type uses
   * outgoing. From API 29 the colons in time are dropped; before it they become '-'. So "03:15:42
   * PM" maps to "031542 PM" or "03-15-42 PM".
   */
  public final void openMusicPlayer()
  {
    Context context;
    switch (this.type) {
      case 10: {
        Object object = this.object2;
        CallLogAdapter callLogAdapter = (CallLogAdapter) object;
        ContactCallItem contactCallItem = (ContactCallItem) this.object1;
        if (contactCallItem.callType.equals("incoming")) {
          if (Build.VERSION.SDK_INT >= 29) {
            String string = contactCallItem.time.replace(":", "");
            callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
                .getExternalFilesDir(PathJoiner.joinInto(new StringBuilder("/Phone Call Recorder//incoming/"),
                    contactCallItem.date, "/REC_", string, ".mp3")));
          } else {
            String string = contactCallItem.time.replace(":", "-");
            callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
                .getExternalFilesDir(PathJoiner.joinInto(new StringBuilder("/Phone Call Recorder//incoming/"),
                    contactCallItem.date, "/REC_", string, ".mp3")));
          }
        }
        if (contactCallItem.callType.equals("outgoing")) {
          if (Build.VERSION.SDK_INT >= 29) {
            String string = contactCallItem.time.replace(":", "");
            callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
                .getExternalFilesDir(PathJoiner.joinInto(new StringBuilder("/Phone Call Recorder//outgoing/"),
                    contactCallItem.date, "/REC_", string, ".mp3")));
          } else {
            String string = contactCallItem.time.replace(":", "-");
            callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
                .getExternalFilesDir(PathJoiner.joinInto(new StringBuilder("/Phone Call Recorder//outgoing/"),
                    contactCallItem.date, "/REC_", string, ".mp3")));
          }
        }
        // If callType is neither value, sharePath keeps whatever it held before.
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
      case 11: {
        Object object2 = this.object2;
        CallLogAdapter callLogAdapter = (CallLogAdapter) object2;
        IncomingCallItem incomingCallItem = (IncomingCallItem) this.object1;
        if (Build.VERSION.SDK_INT >= 29) {
          String string = incomingCallItem.time.replace(":", "");
          callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
              .getExternalFilesDir(PathJoiner.joinInto(new StringBuilder("/Phone Call Recorder//incoming/"),
                  incomingCallItem.date, "/REC_", string, ".mp3")));
        } else {
          String string = incomingCallItem.time.replace(":", "-");
          callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
              .getExternalFilesDir(PathJoiner.joinInto(new StringBuilder("/Phone Call Recorder//incoming/"),
                  incomingCallItem.date, "/REC_", string, ".mp3")));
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
      default: {
        Object object3 = this.object2;
        CallLogAdapter callLogAdapter = (CallLogAdapter) object3;
        OutgoingCallItem outgoingCallItem = (OutgoingCallItem) this.object1;
        if (Build.VERSION.SDK_INT >= 29) {
          String string = outgoingCallItem.time.replace(":", "");
          callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
              .getExternalFilesDir(PathJoiner.joinInto(new StringBuilder("/Phone Call Recorder//outgoing/"),
                  outgoingCallItem.date, "/REC_", string, ".mp3")));
        } else {
          String string = outgoingCallItem.time.replace(":", "-");
          callLogAdapter.sharePath = String.valueOf(callLogAdapter.context
              .getExternalFilesDir(PathJoiner.joinInto(new StringBuilder("/Phone Call Recorder//outgoing/"),
                  outgoingCallItem.date, "/REC_", string, ".mp3")));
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
  @Override
  public final void execute() {
    ((ActionTarget) this.object1).perform();
  }

  @Override
  public final String getSql() {
    return (String) this.object1;
  }

  @Override
  public final InsetsCompat onApplyWindowInsets(View paramView, InsetsCompat insets) {
    // Type 8. Every child is offered the same full insets, and the pager keeps the smallest value
    // any child returns for each side. For example, children returning bottom 48 and 0 leave
    // bottom 0.
    switch (this.type) {
      case 8: {
        InsetsCompat applied = ViewCompat.onApplyWindowInsets(paramView, insets);
        // Consumed insets are returned unchanged, and the children are not visited.
        if (!applied.impl.isConsumed()) {
          Rect rect2 = (Rect) object1;
          rect2.left = applied.getSystemWindowInsetLeft();
          rect2.top = applied.getSystemWindowInsetTop();
          rect2.right = applied.getSystemWindowInsetRight();
          rect2.bottom = applied.getSystemWindowInsetBottom();
          int childCount = ((ViewPager) this.object2).getChildCount();
          for (int i = 0; i < childCount; i++) {
            InsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(((ViewPager) this.object2).getChildAt(i), applied);
            rect2.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect2.left);
            rect2.top = Math.min(childInsets.getSystemWindowInsetTop(), rect2.top);
            rect2.right = Math.min(childInsets.getSystemWindowInsetRight(), rect2.right);
            rect2.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect2.bottom);
          }
          applied = applied.replaceSystemWindowInsets(rect2.left, rect2.top, rect2.right, rect2.bottom);
        }
        return applied;
      }
      // Padding is rebuilt from the initial relative padding in margins rather than the current
      // padding, so repeated passes do not stack insets. Start and end swap under RTL.
      default: {
        BottomSheetInsetsListener bottomSheetDataHolder = (BottomSheetInsetsListener) object1;
        RelativePadding margins = (RelativePadding) object2;
        int start = margins.start;
        int end = margins.end;
        int bottom = margins.bottom;
        InsetsImpl insetsImpl = insets.impl;
        InsetValues systemBarInsets = insetsImpl.getInsets(7);
        InsetValues gestureInsets = insetsImpl.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) bottomSheetDataHolder.behavior;
        bottomSheetBehavior.w = systemBarInsets.top;
        boolean isRtl = ViewHelper.isLayoutRtl(paramView);
        int currPaddingBottom = paramView.getPaddingBottom();
        int currPaddingStart = paramView.getPaddingLeft();
        int currPaddingEnd = paramView.getPaddingRight();
        boolean paddingBottomInsets = bottomSheetBehavior.o;
        if (paddingBottomInsets) {
          currPaddingBottom = (bottomSheetBehavior.v = insets.getSystemWindowInsetBottom()) + bottom;
        }
        if (bottomSheetBehavior.p) {
          currPaddingStart = (isRtl ? end : start) + systemBarInsets.left;
        }
        if (bottomSheetBehavior.q) {
          currPaddingEnd = (!isRtl ? end : start) + systemBarInsets.right;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) paramView.getLayoutParams();
        boolean marginChanged = false;
        // Margins are written only when they change, because setLayoutParams triggers a new
        // layout.
        if (bottomSheetBehavior.s && lp.leftMargin != systemBarInsets.left) {
          lp.leftMargin = systemBarInsets.left;
          marginChanged = true;
        }
        if (bottomSheetBehavior.t && lp.rightMargin != systemBarInsets.right) {
          lp.rightMargin = systemBarInsets.right;
          marginChanged = true;
        }
        if (bottomSheetBehavior.u && lp.topMargin != systemBarInsets.top) {
          lp.topMargin = systemBarInsets.top;
          marginChanged = true;
        }
        if (marginChanged) paramView.setLayoutParams(lp);
        paramView.setPadding(currPaddingStart, paramView.getPaddingTop(), currPaddingEnd, currPaddingBottom);
        boolean handleGestureInsets = bottomSheetDataHolder.handleGestureInsets;
        if (handleGestureInsets) bottomSheetBehavior.m = gestureInsets.bottom;
        if (paddingBottomInsets || handleGestureInsets) bottomSheetBehavior.J();
        return insets;
      }
    }
  }  


  /**
   * Binds object2's values to 1-based indices. Float widens to double; integral types and Boolean
   * (as 1 or 0) bind as long. A null array binds nothing, and any other type throws.
   */
  @Override
  public final void bindTo(SqliteProgram program) {
    Object[] arg = (Object[]) object2;

    if (arg != null) {
      int index = 1;
      for (Object obj : arg) {
        if (obj == null) {
          program.bindNull(index);
        } else if (obj instanceof byte[]) {
          program.bindBlob(index, (byte[]) obj);
        } else if (obj instanceof Float) {
          program.bindDouble(index, ((Float) obj).floatValue());
        } else if (obj instanceof Double) {
          program.bindDouble(index, (Double) obj);
        } else if (obj instanceof Long) {
          program.bindLong(index, (Long) obj);
        } else if (obj instanceof Integer) {
          program.bindLong(index, ((Integer) obj).intValue());
        } else if (obj instanceof Short) {
          program.bindLong(index, ((Short) obj).shortValue());
        } else if (obj instanceof Byte) {
          program.bindLong(index, ((Byte) obj).byteValue());
        } else if (obj instanceof String) {
          program.bindString(index, (String) obj);
        } else if (obj instanceof Boolean) {
          program.bindLong(index, ((Boolean) obj).booleanValue() ? 1L : 0L);
        } else {
          throw new IllegalArgumentException(
              "Cannot bind " + obj + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
        index++;
      }
    }
  }

  @Override
  public final Object construct() {
    try {
      // Any failure is rethrown unchecked, with the cause kept.
      return InstanceAllocator.INSTANCE.newInstance((Class) object1);
    } catch (Exception e) {
      throw new RuntimeException(
          "Unable to create instance of " + (Class) object1 + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
          e);
    }
  }

  public final String formatTimeNow() {
    // KK is the 0-11 hour, so 12:05:09 at noon prints as "00:05:09 PM". The AM/PM text follows the
    // default locale. The result is also kept in object2.
    String timeFormat = "KK:mm:ss a";
    Calendar calendar = Calendar.getInstance();
    Date date = calendar.getTime();
    SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
    String  shortTime = dateFormat.format(date);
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
    // Matches the replacement openMusicPlayer applies to a stored time: no separators from API 29,
    // '-' before it.
    if (currentSdkInt >= 29) {
      timeFormat = "KKmmss a";
    } else {
      timeFormat = "KK-mm-ss a";
    }
    SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
    shortTime = dateFormat.format(date);

    object2 = shortTime;
    return shortTime;
  }


  /**
   * Returns "" when the cursor is null, nothing matches, or the name is null. The number is
   * encoded as a single path segment.
   */
  public static String lookupContactName(Context context, String phoneNumber) {
    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
    String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
    String contactName = "";

    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = contentResolver.query(lookupUri, projection, null, null, null);

    if (cursor != null) {
      if (cursor.moveToFirst()) {
        contactName = cursor.getString(0);
      }
      cursor.close();
    }

    if (contactName == null || contactName.equals("")) {
      contactName = "";
    }

    return contactName;
  }


  @Override
  public final String toString() {
    // Only type 4 produces the bounds form.
    switch (this.type) {
      case 4:
        InsetValues lower = (InsetValues) object1;
        InsetValues upper = (InsetValues) object2;
        
        return "Bounds{lower=" + lower + " upper=" + upper + "}";
      default:
        return super.toString();
    }
  }


  /**
   * Code 0 posts the value, and any other code posts the code itself. Either way the listener runs
   * through object2's handler.
   */
  public final void postToHandler(LoadResult loadResult) {
    int resultCode;
    LoadCallback listener;
    Handler handler;
    resultCode = loadResult.code;
    if (resultCode == 0) {
      listener = (LoadCallback) object1;
      handler = (Handler) object2;
      handler.post(new DispatchTask(this, listener, loadResult.value, 0));
    } else {
      listener = (LoadCallback) object1;
      handler = (Handler) object2;
      handler.post(new IndexedDispatchTask(this, listener, resultCode, 5, 0));
    }
  }


  /**
   * The raw insets are stored in d, and CardView.a receives them plus c's sides.
   */
  public final void setCardInset(int inset, int inset2, int inset3, int inset4) {
    ((CardView) object2).d.set(inset, inset2, inset3, inset4);
    CardView.a((CardView) object2,
        inset + ((CardView) object2).c.left,
        inset2 + ((CardView) object2).c.top,
        inset3 + ((CardView) object2).c.right,
        inset4 + ((CardView) object2).c.bottom);
  }

  /**
   * Requires the default-constructed type. The swap happens under liveData.a's lock. Success and
   * failure complete object2; any other state leaves it pending.
   */
  public final void onLifecycleStateChanged(OperationState state) {
    androidx.lifecycle.b liveData = (MutableStateData) object1;
    boolean moveToState = false;
    synchronized (liveData.a) {
      moveToState = liveData.f_3 == androidx.lifecycle.b.k;
      liveData.f_3 = state;
    }
    // Only the first pending value schedules a post to the main thread.
    if (moveToState) {
      TaskExecutor.getInstance().postToMainThread(liveData.j);
    }
    if ((state instanceof OperationSuccess)) {
      ((SettableResult) object2).set((OperationSuccess) state);
    } else if ((state instanceof OperationFailure)) {
      ((SettableResult) object2).setException(((OperationFailure) state).throwable);
    }
  }
}
