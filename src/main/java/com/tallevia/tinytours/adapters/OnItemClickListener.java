/*
 * Callback that receives a tapped row's view holder and its data.
 */
package com.tallevia.tinytours.adapters;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<T>{
    void onItemClicked(RecyclerView.ViewHolder holder, T data);
}
