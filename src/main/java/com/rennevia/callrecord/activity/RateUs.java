/*
 * Shows a rating card with five star images and buttons to rate, exit or go back. onCreate gives
 * every star its own touch listener that holds all five stars and an index, 0 for the stars5 view
 * down to 4 for star1, and wires the close icon to dismiss the rating card. Backing out finishes
 * this screen and then starts DrawerActivity.
 */
package com.rennevia.callrecord.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.rennevia.callrecord.R;
import com.p7700g.feedback.BaseActivity;
import com.p7700g.feedback.CardDismissListener;
import com.p7700g.feedback.StarTouchListener;

public class RateUs extends BaseActivity {

    public void backSpaceExit(View v) {
        onBackPressed();

    }
    public void exit(View v) {
        finish();
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, so the app's stack closes, not just this screen.
        finishAffinity();
    }

    public void rate(View v) {
        // The store page, as the five-star touch opens it.
        Intent goToMarket = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // NO_HISTORY keeps the store screen off the back stack once it is left, and NEW_DOCUMENT
        // with MULTIPLE_TASK opens it in a task of its own instead of over this app's screens.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(goToMarket);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(RateUs.this, DrawerActivity.class);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView star5 = findViewById(R.id.stars5);
        ImageView star4 = findViewById(R.id.star4);
        ImageView star3 = findViewById(R.id.star3);
        ImageView star2 = findViewById(R.id.star2);
        ImageView star1 = findViewById(R.id.star1);

        star5.setOnTouchListener(new StarTouchListener(this, star5, star4, star3, star2,star1,0));
        star4.setOnTouchListener(new StarTouchListener(this, star5, star4, star3, star2,star1,1));
        star3.setOnTouchListener(new StarTouchListener(this, star5, star4, star3, star2,star1,2));
        star2.setOnTouchListener(new StarTouchListener(this, star5, star4, star3, star2,star1,3));
        star1.setOnTouchListener(new StarTouchListener(this, star5, star4, star3, star2,star1,4));
        ImageView closeDialog = findViewById(R.id.closerating);
        CardView cardView = findViewById(R.id.ratingcontainer);
        closeDialog.setOnClickListener(new CardDismissListener(this, cardView,1));
    }
}
