/*
 * Performs the action behind a feedback or rating touch on its own thread, after a half-second
 * pause. Depending on mode, it opens an email composer, opens the app's store listing, or posts
 * work back to the main looper. Every UI step taken from the worker thread, such as a toast or a
 * CardView update, goes through a Handler on the main looper. Activity launches are called
 * directly on the listener's activity. The listener supplies the activity, the cards and the
 * context, and mode alone picks the branch.
 */
package com.p7700g.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.rennevia.callrecord.activity.ExitDialog;
import com.rennevia.callrecord.activity.RateUs;

/**
 * Runs one feedback action off the UI thread, chosen by mode. The listener must be the type each
 * mode casts it to: a StarTouchListener for modes 0 and 4 to 7 and for any other value, and a
 * FeedbackTouchHandler for modes 1 to 3. Any other type fails with ClassCastException inside
 * run().
 */
public final class FeedbackTask extends Thread {

    /**
     * Selects the branch in run(). It also decides which type listener is cast to, so the two must
     * agree.
     */
    public final int mode;

    /**
     * Source of the activity, cards and context that each branch reads. It is cast on every use
     * rather than stored as a concrete type.
     */
    public final View.OnTouchListener listener;


    /**
     * Only mode with a name; the rest are compared as literals, and any value outside 0 to 7 falls
     * to the default branch.
     */
    public static final int MODE_EMAIL = 0;


    /**
     * Only stores the arguments; the work begins when the caller calls start(). Calling run()
     * directly would sleep and launch on the calling thread instead.
     */
    public FeedbackTask(View.OnTouchListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (mode) {

            // Mode 0 treats the activity as an ExitDialog, unlike modes 4 and above, which treat
            // it as a RateUs.
            case MODE_EMAIL:  {
                try{
                    // An interrupt during this pause jumps to the catch, so no email is composed
                    // and no card update is posted.
                    Thread.sleep(500);

                    Intent email = new Intent(Intent.ACTION_SENDTO);
                            email.setData(Uri.parse("mailto:\n" +
                                    "contact@mail.example"));
                            try{
                                ((ExitDialog) ((StarTouchListener) listener).activity).startActivity(email);
                            }catch(android.content.ActivityNotFoundException ex){
                                // A worker thread has no looper to show a toast, so it is posted to
                                // the main looper as the card updates are.
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(((ExitDialog) ((StarTouchListener) listener).activity).getApplicationContext(),
                                        "There are no email applications installed.", Toast.LENGTH_SHORT).show());
                            }

                    // Posted after the launch attempt whether or not a mail app was found, but
                    // only if the pause was not interrupted; the CardUpdater argument here is 1.
                    new Handler(Looper.getMainLooper()).post(new CardUpdater((CardView) ((StarTouchListener) listener).star5, 1));
                }
                catch (InterruptedException e){
                  e.printStackTrace();
                }
            }
            break;
            case 1: {
                try{
                    Thread.sleep(500);
                    // Both posts go to the same main looper, so this ActionRunnable runs before
                    // the CardUpdater below, since messages with equal times are handled in post
                    // order.
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 21));
                    new Handler(Looper.getMainLooper()).post(new CardUpdater(((FeedbackTouchHandler) listener).card, 2));
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
            break;
            // Modes 2 and 3 repeat mode 1 with both numbers raised by one each time: 22 and 3,
            // then 23 and 4. Across modes 0 to 3 the card argument is mode plus one.
            case 2: {
                try{
                    Thread.sleep(500);
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 22));
                    new Handler(Looper.getMainLooper()).post(new CardUpdater(((FeedbackTouchHandler) listener).card, 3));
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
            break;
            case 3: {
                try{
                    Thread.sleep(500);
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 23));
                    new Handler(Looper.getMainLooper()).post(new CardUpdater(((FeedbackTouchHandler) listener).card, 4));
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
            break;
            case 4: {

                try{
                Thread.sleep(500);
                // The store link is built from the running app's own package name, so it points at
                // whichever package this build carries.
                final String appPackageName = ((RateUs) ((StarTouchListener) listener).activity).getApplicationContext().getPackageName();
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
                // The store screen is kept out of history and opened as a separate document task
                // rather than inside the rating activity's task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If the web-link fallback also finds no handler, that ActivityNotFoundException
                // is caught by neither catch and ends the thread.
                try {
                    ((RateUs) ((StarTouchListener) listener).activity).startActivity(goToMarket);
                }
                catch (ActivityNotFoundException anfe) {
                    // when no app can open the market link, the store's web page is opened
                    ((RateUs) ((StarTouchListener) listener).activity).startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }catch (InterruptedException e){
                    e.printStackTrace();
                }

            }
            break;
            // Modes 5, 6 and 7 run identical steps: they compose a mail through RateUs and, if no
            // mail app exists, post a toast that uses the activity itself as its context.
            case 5: {
                try{
                Thread.sleep(500);
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto:\n" +
                        "feedback@mail.example"));
                try{
                    ((RateUs)((StarTouchListener)listener).activity).startActivity(email);
                }catch(android.content.ActivityNotFoundException ex){
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(((RateUs)((StarTouchListener)listener).activity),
                            "There are no email applications installed.", Toast.LENGTH_SHORT).show());
                }
            }catch (InterruptedException e){
                    e.printStackTrace();
                }

            }
            break;
            case 6:{
                try{
                Thread.sleep(500);
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto:\n" +
                        "feedback@mail.example"));
                try{
                    ((RateUs)((StarTouchListener)listener).activity).startActivity(email);
                }catch(android.content.ActivityNotFoundException ex){
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(((RateUs)((StarTouchListener)listener).activity),
                            "There are no email applications installed.", Toast.LENGTH_SHORT).show());
                }
            }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
            break;
            case 7:{
                try{
                Thread.sleep(500);
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto:\n" +
                        "feedback@mail.example"));
                try{
                    ((RateUs)((StarTouchListener)listener).activity).startActivity(email);
                }catch(android.content.ActivityNotFoundException ex){
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(((RateUs)((StarTouchListener)listener).activity),
                            "There are no email applications installed.", Toast.LENGTH_SHORT).show());
                }
            }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
            break;
            // Any mode other than 0 to 7 lands here. It matches modes 5 to 7, except that the
            // fallback toast gives the address instead of saying no mail app is installed.
            default:{
                try{
                Thread.sleep(500);
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto:\n" +
                        "feedback@mail.example"));
                try {
                    ((RateUs) ((StarTouchListener) listener).activity).startActivity(email);
                } catch (android.content.ActivityNotFoundException ex) {

                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(((RateUs) ((StarTouchListener) listener).activity),
                            "please send us your feedback at \n" +
                                    "feedback@mail.example",
                            Toast.LENGTH_SHORT).show());
                }
            }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Shows the same thank-you toast in every branch, and every branch casts listener to
     * FeedbackTouchHandler, so that listener type is needed whatever the mode. Toast.makeText
     * needs a looper, so this must run on the main thread or another looper thread.
     */
    public void showFeedbackToast(){
        switch (mode) {
            case 1:
                Toast.makeText(((FeedbackTouchHandler) listener).context.getApplicationContext(),
                        "Thank you for your feedback! "
                                + '\uD83D' + '\uDE0A',
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(((FeedbackTouchHandler) listener).context.getApplicationContext(),
                        "Thank you for your feedback! "
                                + '\uD83D' + '\uDE0A',
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(((FeedbackTouchHandler) listener).context.getApplicationContext(),
                        "Thank you for your feedback! "
                                + '\uD83D' + '\uDE0A',
                        Toast.LENGTH_SHORT).show();
        }

    }
}
