/*
 * Checks the shared Retrofit instance: its base URL and https scheme, its 60-second OkHttp
 * timeouts, and that its converter maps link JSON onto LinkData.
 */
package com.norvilia.utils;

import static org.junit.Assert.assertEquals;

import com.norvilia.model.LinkData;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Retrofit;

public class RetrofitConfigTest {
    @Test
    public void convertsTheApiLinkJsonToLinkData() throws Exception {
        Retrofit retrofit = RetrofitConfig.getInstance();
        // baseUrl().toString() is compared verbatim, so URL_ROOT must already be in Retrofit's
        // normalized form.
        assertEquals(UrlConfig.URL_ROOT, retrofit.baseUrl().toString());
        assertEquals("https", retrofit.baseUrl().scheme());
        // The cast assumes the call factory is an OkHttpClient; 60000 ms is sixty seconds.
        assertEquals(60000, ((OkHttpClient) retrofit.callFactory()).readTimeoutMillis());
        assertEquals(60000, ((OkHttpClient) retrofit.callFactory()).connectTimeoutMillis());

        // Converts a body directly with no network, so only the JSON-to-field mapping is tested.
        LinkData data = retrofit.<LinkData>responseBodyConverter(LinkData.class, new Annotation[0])
                .convert(ResponseBody.create(MediaType.get("application/json"),
                        "{\"description\": \"25 spins\", \"link\": \"https://rewards.example/s/7\"}"));
        assertEquals("25 spins", data.getDescription());
        assertEquals("https://rewards.example/s/7", data.getLink());
    }
}
