/*
 * Every value lives in one private preferences file, "tinytours", and objects go through a plain
 * Gson, so the saved JSON uses the Java field names, unlike the server's capitalised keys.
 */
package com.tallevia.tinytours.widgets;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tallevia.tinytours.model.LoginResponse;

// The app's settings; objects are kept as JSON.
public class SettingsPreferences {
    private static final String PROFILE = "profile";
    private static final Gson gson = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tinytours", Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk later, so a read right
        // after sees the value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never saved reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    // A null object clears the key.
    public static void saveObject(Context context, String key, Object object) {
        saveString(context, key, object == null ? null : gson.toJson(object));
    }

    public static <T> T getObject(Context context, String key, Class<T> type) {
        // A missing key gives a null string, which Gson turns into null, so getUser returns null
        // when no one is signed in.
        return gson.fromJson(prefs(context).getString(key, null), type);
    }

    public static void saveUser(Context context, LoginResponse user) {
        saveObject(context, PROFILE, user);
    }

    public static LoginResponse getUser(Context context) {
        return getObject(context, PROFILE, LoginResponse.class);
    }
}
