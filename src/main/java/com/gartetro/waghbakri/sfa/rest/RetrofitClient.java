package com.gartetro.waghbakri.sfa.rest;

import com.gartetro.waghbakri.common.SessionManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Built once and then shared. The method is synchronized so that concurrent first calls cannot
     * build two clients. The base URL is read from SessionManager only at that first build, so
     * later changes do not reach this client.
     */
    private static Retrofit basicClient = null;

    /**
     * Gets Basic client.
     *
     * @return the Retrofit basic client with custom timeouts and retry support.
     */
    public static synchronized Retrofit getBasicClient() {
        if (basicClient == null) {

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // NONE keeps request and response headers and bodies out of the log.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            // Create OkHttpClient with custom timeouts and retry
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each phase may wait up to five minutes before failing.
            builder
                    .connectTimeout(5, TimeUnit.MINUTES) // connect timeout
                    .writeTimeout(5, TimeUnit.MINUTES)   // write timeout
                    .readTimeout(5, TimeUnit.MINUTES)   // read timeout
                    .retryOnConnectionFailure(true);     // enable retry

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
        // Creates a new service proxy on every call; the underlying client is shared.
        return getBasicClient().create(ApiInterface.class);
    }
}
