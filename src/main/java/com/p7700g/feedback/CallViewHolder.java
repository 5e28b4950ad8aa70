/*
 * Holds one call row's views, looked up once by id when the holder is built so that each rebind
 * reuses them; the incoming, outgoing and favourites holders extend it and add nothing.
 */
package com.p7700g.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennevia.callrecord.R;

/**
 * A call row, or a call row under its date header; the row itself opens the player.
 */
public class CallViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateView;
    public final View menuButton;
    public final TextView nameView;
    public final TextView numberView;
    public final View row;
    public final TextView timeView;

    public CallViewHolder(View itemView) {
        super(itemView);
        // Each lookup gives null when the inflated layout has no view with that id.
        dateView = itemView.findViewById(R.id.tv_date);
        menuButton = itemView.findViewById(R.id.iv_menu);
        nameView = itemView.findViewById(R.id.tv_name);
        numberView = itemView.findViewById(R.id.tv_number);
        row = itemView.findViewById(R.id.row);
        timeView = itemView.findViewById(R.id.tv_time);
    }
}
