/*
 * Shows the tour points in a two-column grid built in code and fills it from the content server.
 * When the list arrives it is saved under "home_data" and handed to the adapter, and for every
 * point with at least one image URL the first image is downloaded to a file. Each stored file is
 * registered in the BaseApp image cache, and the whole grid is redrawn. Both requests answer on
 * the main thread, as RestApi sets up.
 */
package com.tallevia.tinytours.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevia.tinytours.adapters.DashboardAdapter;
import com.tallevia.tinytours.api.BaseApp;
import com.tallevia.tinytours.api.RestApi;
import com.tallevia.tinytours.model.HomeDataPref;
import com.tallevia.tinytours.model.HomeJsonResponse;
import com.tallevia.tinytours.widgets.SettingsPreferences;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The grid of tour points, loaded from the content server.
public class DashboardFragment extends BaseFragment {
    private static final String TAG = "DashboardFragment";
    private DashboardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        adapter = new DashboardAdapter(requireContext());
        list.setAdapter(adapter);
        // Each new view fetches the list again; the application context is passed because the save
        // in the callback needs only the settings, not this fragment's activity.
        loadTourPoints(requireContext().getApplicationContext());
        return list;
    }

    private void loadTourPoints(final Context context) {
        RestApi.getInstance().getService().getTourPoints().enqueue(new Callback<List<HomeJsonResponse>>() {
            @Override
            public void onResponse(Call<List<HomeJsonResponse>> call, Response<List<HomeJsonResponse>> response) {
                // A failed HTTP status or an empty body leaves both the grid and the saved list
                // unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    SettingsPreferences.saveObject(context, "home_data", new HomeDataPref(response.body()));
                    adapter.addItems(response.body());
                    for (HomeJsonResponse point : response.body()) {
                        if (point.getImages().size() > 0) {
                            // Index 1 names the first image: point 7 is stored as point_7_1.png.
                            saveImage(getSaveFile(point.getId(), 1), point.getImages().get(0));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<HomeJsonResponse>> call, Throwable t) {
                Log.d(TAG, "Error loading tour points", t);
            }
        });
    }

    private void saveImage(final File file, String url) {
        RestApi.getInstance().getService().downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The file is only registered when the status is a success and the write returned
                // true.
                if (response.isSuccessful() && BaseApp.writeResponseBodyToDisk(file, response.body())) {
                    BaseApp.getInstance().putImages(file.getAbsolutePath());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "Error downloading " + file.getName(), t);
            }
        });
    }

    // Where image number index of the tour point id is stored.
    public static File getSaveFile(int id, int index) {
        // Files live in the app's external files directory; the id and index are inserted as they
        // are, so (3, 2) gives point_3_2.png.
        return new File(BaseApp.getInstance().getExternalFilesDir(null), "point_" + id + "_" + index + ".png");
    }
}
