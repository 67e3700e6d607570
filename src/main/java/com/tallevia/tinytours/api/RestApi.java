/*
 * Process-wide singleton holding one OkHttp client and the Retrofit service built on it, so every
 * call goes through the same dispatcher that clear() cancels.
 */
package com.tallevia.tinytours.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApi {
    private static RestApi instance;
    private final OkHttpClient client = new OkHttpClient();
    private final ApiService service = new Retrofit.Builder()
            .baseUrl("http://content.example/")
            .client(client)
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create(
                    new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()))
            .build()
            .create(ApiService.class);

    public static synchronized RestApi getInstance() {
        if (instance == null) {
            instance = new RestApi();
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }

    // Cancels the calls under way and those waiting.
    public void clear() {
        client.dispatcher().cancelAll();
    }
}
