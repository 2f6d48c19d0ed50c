/*
 * Builds one shared Retrofit instance on first use and hands out ApiInterface proxies bound to it.
 * Every endpoint therefore shares one OkHttp client, converter and base URL.
 */
package com.gartetro.waghbakri.promoter_tracking.rest;

import com.gartetro.waghbakri.common.SessionManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit basicClient;

    /**
     * synchronized, so threads racing on the first call build only one instance. The base URL is
     * read from SessionManager once and stays fixed while this instance is cached.
     */
    public static synchronized Retrofit getBasicClient() {
        if (basicClient == null) {

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Request bodies carry secret keys and passwords, so only request lines and status are logged
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Five minutes per phase, so a stalled upload or reply can hold a Call that long
            // before it fails.
            builder.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .retryOnConnectionFailure(true);

            OkHttpClient client = builder.addInterceptor(interceptor).build();

            basicClient = new Retrofit.Builder()
                    .baseUrl(SessionManager.getURL())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return basicClient;
    }

    public static ApiInterface getApiEndPoint() {

        Retrofit retrofit = getBasicClient();
        // Returns a fresh proxy each time, but the shared Retrofit instance caches parsed method
        // annotations.
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        return apiInterface;
    }

}
