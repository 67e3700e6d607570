/*
 * Binds HomeJsonResponse items into grid rows that show an image, a title, a location name and an
 * AR marker icon, and opens DetailsActivity with the tapped item. Item access, the context and the
 * filtering hook come from BaseRecycleAdapter; this class supplies the row layout, the binding and
 * a case-insensitive category match. Each bind resets the row's image and marker, so a recycled
 * row shows only its own item.
 */
package com.tallevia.tinytours.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.tallevia.tinytours.R;
import com.tallevia.tinytours.activities.DetailsActivity;
import com.tallevia.tinytours.fragments.DashboardFragment;
import com.tallevia.tinytours.model.HomeJsonResponse;

import java.io.File;

public class DashboardAdapter extends BaseRecycleAdapter<HomeJsonResponse> {
    public DashboardAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent to get its layout params but is not attached, since
        // RecyclerView attaches rows itself.
        return new DashBoardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_dashboard_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof DashBoardViewHolder) {
            // The thumbnail comes first, and only a null thumbnail falls back to the first image:
            // thumbnail null with images [a, b] loads a. An empty thumbnail string skips the
            // fallback, so the logo is shown.
            String url = getItem(position).getThumbnail();
            if (url == null && getItem(position).getImages().size() > 0) {
                url = getItem(position).getImages().get(0);
            }
            if (!TextUtils.isEmpty(url)) {

                // Glide loads the image at full source size, scales it to fit inside the view,
                // caches both source and result on disk, shows the small logo while loading and
                // skips the fade-in.
                Glide.with(mContext)
                        .load(url)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.logo_small)
                        .dontAnimate()
                        .into(((DashBoardViewHolder) holder).bannerView);
            } else {
                ((DashBoardViewHolder) holder).bannerView.setImageResource(R.drawable.logo_small);
            }
            ((DashBoardViewHolder) holder).iv_ar.setVisibility(View.GONE);
            // The marker is hidden just above so a recycled row never keeps the previous item's
            // marker. It is shown only when the item has images and the save file that
            // DashboardFragment.getSaveFile returns for its id already exists.
            if (getItem(position).getImages().size() > 0) {

                File saveFile = DashboardFragment.getSaveFile(getItem(position).getId(), 1);
                if (saveFile.exists()) {
                    ((DashBoardViewHolder) holder).iv_ar.setVisibility(View.VISIBLE);
                }
            }
            ((DashBoardViewHolder) holder).txt_poi_name.setText(getItem(position).getTitle());
            ((DashBoardViewHolder) holder).txt_poi_location.setText(getItem(position).getLocationName());
            ((DashBoardViewHolder) holder).txt_poi_desc.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext,DetailsActivity.class);
                    // The whole item goes to DetailsActivity under the "data" key.
                    intent.putExtra("data",getItem(position));
                    mContext.startActivity(intent);

                }
            });
        }
    }

    @Override
    protected boolean hasFilter(HomeJsonResponse item, String text) {
        // Both sides are lowercased, so the text "muse" matches the category "Museums".
        return item.getCategoryName().toLowerCase().contains(text.toLowerCase());
    }

    private static class DashBoardViewHolder extends RecyclerView.ViewHolder {
        final ImageView bannerView;
         final TextView txt_poi_name;
         final ImageView iv_ar;

         final TextView txt_poi_location;
         final TextView txt_poi_desc;

        public DashBoardViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.iv_banner);
            iv_ar = itemView.findViewById(R.id.iv_ar);

            txt_poi_name = itemView.findViewById(R.id.txt_poi_name);
            txt_poi_location = itemView.findViewById(R.id.txt_poi_location);
            txt_poi_desc = itemView.findViewById(R.id.txt_poi_desc);
        }
    }
}
