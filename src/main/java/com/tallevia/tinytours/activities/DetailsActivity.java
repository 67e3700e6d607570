/*
 * Shows one point of interest passed in as a parcelable HomeJsonResponse. Its title goes in the
 * action bar and as text, along with its location, its description and a Glide-loaded banner
 * image. Tapping the AR icon opens ArVideoActivity, and the up button finishes the activity.
 */
package com.tallevia.tinytours.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.tallevia.tinytours.ArVideoActivity;
import com.tallevia.tinytours.R;
import com.tallevia.tinytours.model.HomeJsonResponse;

public class DetailsActivity extends BaseActivity {
    HomeJsonResponse response;
    ImageView bannerView;
    ImageView iv_ar;
    TextView txt_poi_name;
    TextView txt_poi_location;
    TextView txt_poi_desc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        // Every later step dereferences response, so the "data" extra must be present.
        response = getIntent().getParcelableExtra("data");

        getSupportActionBar().setTitle(response.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bannerView = findViewById(R.id.iv_banner);
        txt_poi_name = findViewById(R.id.txt_poi_name);
        txt_poi_location = findViewById(R.id.txt_poi_location);
        txt_poi_desc = findViewById(R.id.txt_poi_desc);
        iv_ar = findViewById(R.id.iv_ar);
        // Falls back to the first image only when the thumbnail is null. An empty-string thumbnail
        // skips the fallback and, like having no image, ends in the splash_logo branch below.
        String url = response.getThumbnail();
        if (url == null && response.getImages().size() > 0){
            url = response.getImages().get(0);
        }
        if (!TextUtils.isEmpty(url)) {
            // Loads the image at its original size rather than scaled to the view, and keeps both
            // source and transformed data in the disk cache. splash_logo shows while loading and
            // logo_small on failure.
            Glide.with(this)
                    .load(url)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.splash_logo)
                    .error(R.drawable.logo_small)
                    .into(bannerView);
        } else {
            bannerView.setImageResource(R.drawable.splash_logo);
        }
        txt_poi_name.setText(response.getTitle());
        txt_poi_location.setText(response.getLocationName());
        txt_poi_desc.setText(response.getDescription());
        iv_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAr(DetailsActivity.this);
            }
        });

    }

    /**
     * Unlike the dashboard's goToAr, this opens the AR screen without checking for stored home
     * data.
     */
    private void goToAr(Context context) {
        Intent intent = new Intent(context, ArVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
