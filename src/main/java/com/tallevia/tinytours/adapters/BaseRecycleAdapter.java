/*
 * Base list adapter that keeps its own copy of the rows; subclasses create and bind the views and
 * define hasFilter.
 */
package com.tallevia.tinytours.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    private List<T> mList = new ArrayList<>();

    public BaseRecycleAdapter(Context context) {
        this.mContext = context;
    }

    public void addItems(List<T> mList) {
        // Copies the list, so later changes to the caller's list don't reach the adapter until
        // addItems is called again; a null list throws.
        this.mList = new ArrayList<>(mList);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    // Each adapter binds its own rows.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    protected abstract boolean hasFilter(T item, String text);
}
