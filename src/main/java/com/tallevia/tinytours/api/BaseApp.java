/*
 * Application class that keeps a static reference to itself, sets up Sherlock crash reporting and
 * downloads an image database file at startup. download fetches the file through RestApi and
 * writes the body on a background thread with writeResponseBodyToDisk. Only after a complete write
 * does it save the file path in SettingsPreferences under "imgdb". Static helpers report network
 * state through the stored instance, and a static map caches decoded bitmaps by file path for the
 * whole process.
 */
package com.tallevia.tinytours.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.tallevia.tinytours.BuildConfig;
import com.tallevia.tinytours.widgets.SettingsPreferences;
import com.singhajit.sherlock.core.Sherlock;
import com.singhajit.sherlock.core.investigation.AppInfo;
import com.singhajit.sherlock.core.investigation.AppInfoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseApp extends MultiDexApplication {

    private static final String TAG = "BaseApp";
    private static BaseApp instance;
    /**
     * Keyed by file path and shared by every caller because it is static; HashMap gives no
     * iteration order.
     */
    private static Map<String, Bitmap> mCache = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that getInstance and hasNetwork work for code that runs later, including
        // the download's background write.
        instance = this;
        Sherlock.init(this);
        Sherlock.setAppInfoProvider(new AppInfoProvider() {
            @Override
            public AppInfo getAppInfo() {
                return new AppInfo.Builder()
                        .with("Version", "1.0.14")
                        .build();
            }
        });

        download(this,"http://content.example/CMSApp/30042/ARAppContent/tinytours.imgdb");
    }

    /**
     * The file name is the URL's last path segment, so a URL ending in /tinytours.imgdb is saved
     * as tinytours.imgdb in the app's external files directory, overwriting any earlier copy.
     */
    static void download(Context context,String url){
        final String fileName = new File(url).getName();
        final File dest = new File(context.getExternalFilesDir(null)+File.separator+fileName);

        RestApi.getInstance().getService().downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    // On Android, Retrofit delivers this callback on the main thread, so the disk
                    // write is moved to an AsyncTask.
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            boolean writtenToDisk = writeResponseBodyToDisk(dest,response.body());
                            if (writtenToDisk) {
                                // The path is saved only after a full write, so a failed download
                                // leaves any earlier saved path in place.
                                SettingsPreferences.saveString(BaseApp.getInstance(), "imgdb", dest.getAbsolutePath());
                            }
                            if (BuildConfig.DEBUG)
                                Log.d(TAG, "file download was a success? [" + url + ", " + writtenToDisk + "]");
                            return null;
                        }
                    }.execute();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "Error downloading file");
            }
        });
    }

    // Streams the body into dest; a partially written file is deleted on failure.
    public static boolean writeResponseBodyToDisk(File dest, ResponseBody body) {

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] fileReader = new byte[4096];

            // contentLength is -1 when the size is unknown; the value only feeds the progress log.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(dest);

            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                Log.d(TAG, "file download: " + dest.getName() + " >> " + fileSizeDownloaded + " of " + fileSize);
            }

            outputStream.flush();

            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                // A failure while closing also deletes the file, and because this return sits in
                // finally, it replaces the earlier true with false.
                dest.delete();
                return false;
            }
        }
    }

    public static BaseApp getInstance() {
        return instance;
    }

    /**
     * Returns false before onCreate has set instance, because isNetworkAvailable treats a null
     * context as offline.
     */
    public static boolean hasNetwork() {
        return isNetworkAvailable(instance);
    }

    private static boolean isNetworkAvailable(Context ctx) {
        if (ctx == null)
            return false;

        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        // With airplane mode on, this counts as offline even if an active network is reported.
        if (Settings.System.getInt(ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0)
            return false;

        if (netInfo == null || !netInfo.isConnectedOrConnecting())
            return false;

        return true;

    }

    /**
     * Returns 1 for Wi-Fi, 2 for mobile and 3 for neither; Wi-Fi is checked first, so when both
     * are connected the result is 1.
     */
    public static int getConnectionStatus(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo mobile = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifi != null && wifi.isConnectedOrConnecting()) {

            return 1;
        } else if (mobile != null && mobile.isConnectedOrConnecting()) {

            return 2;
        } else {

            return 3;
        }
    }

    /**
     * Returns a new list of the cached bitmaps in the map's unspecified order; entries stored as
     * null are included.
     */
    public List<Bitmap> getBitmapsList() {
        List<Bitmap> bitmapList = new ArrayList<>();
        for (Map.Entry<String, Bitmap> entry : mCache.entrySet()) {
            Bitmap bmp = entry.getValue();
            bitmapList.add(bmp);
        }

        return bitmapList;
    }

    public Bitmap getBitmap(String name){
        return mCache.get(name);
    }

    /**
     * The path is the key, so loading the same path again replaces its bitmap.
     * BitmapFactory.decodeFile returns null for a file it cannot decode, and that null is stored
     * as the entry.
     */
    public void putImages(String file) {
            try {
                Bitmap bitmap=BitmapFactory.decodeFile(file);
                mCache.put(file,bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
