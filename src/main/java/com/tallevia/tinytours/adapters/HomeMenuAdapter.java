/*
 * Shows a navigation menu of HomeNavData rows. An item of type 1 renders as a profile header and
 * any other type as a row with a title and an icon, and each tap is passed with its row's data to
 * the OnItemClickListener given at construction. addItems replaces the list and addHeader prepends
 * to it, while the header's text comes from the LoginResponse set by addProfile. Because addItems
 * swaps in a fresh copy, it drops a header added earlier, and a header row needs addProfile to
 * have been called before it binds.
 */
package com.tallevia.tinytours.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevia.tinytours.R;
import com.tallevia.tinytours.helpers.DashboardViewHolder;
import com.tallevia.tinytours.model.HomeNavData;
import com.tallevia.tinytours.model.LoginResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<HomeNavData> mList = new ArrayList<>();



    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private View headerView;
    private LoginResponse details;

    public HomeMenuAdapter(Context context,OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Prepends a placeholder item of type 1 so that position 0 becomes the header, e.g. [A, B]
     * becomes [Header, A, B]; each call adds another header.
     */
    public void addHeader(View view) {
        headerView=view;
        List<HomeNavData> tempList = new ArrayList<>();
        tempList.add(new HomeNavData(1,"Header",-1));
        tempList.addAll(mList);
        mList = new ArrayList<>(tempList);
        notifyDataSetChanged();
}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view type comes straight from the item's type field via getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.profile_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.nav_list_row, parent, false);
            return new DashboardViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof DashboardViewHolder) {


            ((DashboardViewHolder) holder).getTitleView().setText(mList.get(position).title);
            ((DashboardViewHolder) holder).getIconView().setImageResource(mList.get(position).drawableId);
        }
        if (holder instanceof HeaderViewHolder) {
            TextView txtName=holder.itemView.findViewById(R.id.txt_name);
            // A user name traveller shows as "@traveller".
            txtName.setText("@"+details.getUserName());
            TextView txtDesignation=holder.itemView.findViewById(R.id.txt_designation);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header taps reach the listener as well, carrying the placeholder item.
                onItemClickListener.onItemClicked(holder, mList.get(position));
            }
        });

        if(mList.get(position).title.equalsIgnoreCase("login")) {

        }

    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type;
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    public void addItems(List<HomeNavData> mList) {
        // The list is copied, so later changes to the caller's list do not show here.
        this.mList = new ArrayList<>(mList);
        notifyDataSetChanged();
    }


    public void addProfile(LoginResponse details) {
        this.details=details;
        // Rebinds every row so that a visible header picks up the new user name.
        notifyDataSetChanged();


    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);



        }
    }

}
