package com.rennevia.callrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.p7700g.feedback.BaseActivity;
import com.p7700g.feedback.StarTouchListener;
import com.p7700g.feedback.FeedbackTouchHandler;
import com.rennevia.callrecord.R;

/**
 * The exit screen, opened by back on the main screen: a card of four stars (the first three
 * thank the user, the fourth opens a feedback mail) and a control that exits the app.
 */
public class ExitDialog extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_dialog);
        ImageView star1 = findViewById(R.id.star1);
        ImageView star2 = findViewById(R.id.star2);
        ImageView star3 = findViewById(R.id.star3);
        ImageView star4 = findViewById(R.id.star4);
        CardView card = findViewById(R.id.ratingcontainer);
        star1.setOnTouchListener(new FeedbackTouchHandler(this, card, 1));
        star2.setOnTouchListener(new FeedbackTouchHandler(this, card, 2));
        star3.setOnTouchListener(new FeedbackTouchHandler(this, card, 3));
        // Index 5 sends the fourth star to StarTouchListener's ExitDialog branch, with the card in
        // the fifth-star slot.
        star4.setOnTouchListener(new StarTouchListener(this, star1, star2, star3, star4, card, 5));
    }

    public void exitApp(View view) {
        // Also finishes the activities below this one in the task that share its affinity, the
        // main screen included.
        finishAffinity();
    }
}
