package com.p7700g.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennevia.callrecord.R;

/**
 * A call row, or a call row under its date header: a the header, b the menu button, c the name,
 * d the number, e the row (opens the player), f the time.
 */
public class CallViewHolder extends RecyclerView.ViewHolder {
    public final TextView a;
    public final View b;
    public final TextView c;
    public final TextView d;
    public final View e;
    public final TextView f;

    public CallViewHolder(View itemView) {
        super(itemView);
        a = itemView.findViewById(R.id.tv_date);
        b = itemView.findViewById(R.id.iv_menu);
        c = itemView.findViewById(R.id.tv_name);
        d = itemView.findViewById(R.id.tv_number);
        e = itemView.findViewById(R.id.row);
        f = itemView.findViewById(R.id.tv_time);
    }
}
