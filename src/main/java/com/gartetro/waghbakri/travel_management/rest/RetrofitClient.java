/*
 * Builds one shared Retrofit instance on first use and hands out ApiInterface proxies backed by
 * it. The synchronized lazy check ensures concurrent first calls create a single client. That
 * client logs at basic level, uses five-minute timeouts and converts replies with Gson.
 */
package com.gartetro.waghbakri.travel_management.rest;

import com.gartetro.waghbakri.common.SessionManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit basicClient;

    public static synchronized Retrofit getBasicClient() {
        if (basicClient == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Request bodies carry the token and secret key, so only the request line and status are logged
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder httpclient = new OkHttpClient.Builder();
            httpclient.connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .retryOnConnectionFailure(true);
            httpclient.addInterceptor(interceptor);
            OkHttpClient okHttpClient = httpclient.build();

            // SessionManager.getURL() is read only once, when the client is first built, so later
            // URL changes don't apply. Retrofit requires that URL to end with a slash.
            basicClient = new Retrofit.Builder()
                    .baseUrl(SessionManager.getURL())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient).build();
        }
        return basicClient;
    }

    public static ApiInterface getApiEndPoint() {
        return getBasicClient().create(ApiInterface.class);
    }
}
