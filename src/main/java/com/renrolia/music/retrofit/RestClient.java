/*
 * Builds the Retrofit instances that implement ApiInterface. getApiInterface and getRetrofit
 * lazily create and share one static Retrofit over a cached, logging OkHttp client with 30-second
 * timeouts, so ErrorUtils decodes error bodies with the same converter setup.
 * getImageUploadApiInterface keeps a second, lazily built Retrofit whose client waits far longer
 * and has no cache, while getCountryApiInterface builds a fresh Retrofit on every call against the
 * country lookup base. The cached clients read the cache directory through VeenaApplication's
 * context, so that context must exist before the first client is built.
 */
package com.renrolia.music.retrofit;

import com.renrolia.music.VeenaApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RestClient {

    /**
     * Counted in seconds by getLongTimeoutClient: 1200 s is 20 minutes for both connect and read.
     */
    private static final int TIME_OUT = 1200;
    private static final Integer DEFAULT_ID = 0;
    private static final Integer DEFAULT_PASSWORD_ID = DEFAULT_ID;


    /** The backend's base URL; the system property "backend.url" points it elsewhere. */
    private static final String BASE_URL = System.getProperty("backend.url", "https://test.app-backend.example/api/");

    private static Retrofit retrofit = null;
    private static Retrofit retrofitWithLongTimeout = null;

    private RestClient(){

    }

    public static ApiInterface getApiInterface() {
        // getApiInterface and getRetrofit both fill this same field, so whichever runs first
        // builds the shared instance and the other reuses it; create() then runs on every call of
        // this method.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient().build())
                    .build();
        }
        return retrofit.create(ApiInterface.class);
    }

    public static ApiInterface getCountryApiInterface() {

        // Built anew on every call with a fresh client from httpClient(); the system property
        // country.url can replace the base URL.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("country.url", "http://ip-api.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient().build())
                .build().create(ApiInterface.class);
    }

    /**
     * Unlike httpClient(), this builder caches under a separate okhttpcache directory and adds no
     * logging interceptor; callers receive the builder and can add settings before build().
     */
    public static OkHttpClient.Builder getHttpClient() {
        // 500 × 1024 × 1024 = 524,288,000 bytes, which still fits in an int.
        int cacheSize = 500 * 1024 * 1024; // 500 MiB

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.cache(new Cache(
                new File(VeenaApplication.getAppContext().getCacheDir(), "okhttpcache"),
                cacheSize));
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);

        return httpClientBuilder;
    }

    public static ApiInterface getImageUploadApiInterface() {
        // Kept apart from retrofit so the long waits apply only to calls made through this
        // interface.
        if (retrofitWithLongTimeout == null) {
            retrofitWithLongTimeout = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getLongTimeoutClient())
                    .build();
        }

        return retrofitWithLongTimeout.create(ApiInterface.class);
    }

    // Logs only request lines and status codes, so tokens, secrets and OTPs stay out of the log
    private static HttpLoggingInterceptor getLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return httpLoggingInterceptor;
    }

    /**
     * The write timeout is left at OkHttp's default.
     */
    private static OkHttpClient getLongTimeoutClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(getLoggingInterceptor())
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient().build())
                    .build();
        }
        return retrofit;
    }

    /**
     * Used by getApiInterface, getRetrofit and getCountryApiInterface. It needs the
     * application context to locate the cache directory.
     */
    private static OkHttpClient.Builder httpClient() {
        int cacheSize = 500 * 1024 * 1024; // 500 MiB
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.cache(new Cache(
                new File(VeenaApplication.getAppContext().getCacheDir(), "responses"),
                cacheSize));
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);

        // As an application interceptor it logs each call once, even one answered from the cache.
        httpClientBuilder.addInterceptor(getLoggingInterceptor());
        return httpClientBuilder;
    }
}
