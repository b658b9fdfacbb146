/*
 * Builds a Retrofit client aimed at UrlConfig.URL_ROOT, using Gson for bodies and an OkHttp client
 * with 60-second read and connect timeouts.
 */
package com.norvilia.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitConfig {
    private static Retrofit retrofit;

    /**
     * To get Retrofit instance.
     */
    public static Retrofit getInstance() {
        // The HTTP client is built on every call, before the null check.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // While the field is null, each call returns a newly built instance.
        if (retrofit == null) {
            return new Retrofit.Builder()
                    .baseUrl(UrlConfig.URL_ROOT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
        }
        return retrofit;
    }

}
