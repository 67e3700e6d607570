/*
 * Runs on the IntentService worker thread and reports a crash. It builds a JSON body from the
 * "file_name" extra, the app version, the SDK level, the device and the model, then posts it
 * through the shared RestApi service.
 */
package com.tallevia.tinytours;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.tallevia.tinytours.api.RestApi;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CrashuploadService extends IntentService {
    public CrashuploadService() {
        super("CrashuploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            JSONObject req = new JSONObject();
            String file_name = intent.getStringExtra("file_name");
            try {
                req.put("log_file", file_name);
                req.put("app_version", "1.0.14");
                req.put("os_version", Build.VERSION.SDK_INT);
                req.put("device", Build.DEVICE);
                req.put("model", Build.MODEL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // execute() blocks the worker thread until the server answers. Any network or JSON
            // failure ends in the outer catch, and the report is not retried.
            RestApi.getInstance().getService()
                    .uploadCrashReport(RequestBody.create(MediaType.parse("application/json"), req.toString()))
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
