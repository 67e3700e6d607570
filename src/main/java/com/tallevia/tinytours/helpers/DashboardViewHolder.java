/*
 * Row holder that looks up the title text and icon image once, when the row is created, so binding
 * reuses them; either is null if the row layout lacks that id.
 */
package com.tallevia.tinytours.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevia.tinytours.R;

public class DashboardViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final ImageView iconView;

    public DashboardViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.txt_title);
        iconView = itemView.findViewById(R.id.iv_icon);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
