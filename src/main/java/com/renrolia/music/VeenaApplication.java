/*
 * Process-wide setup that runs once when the app starts. It creates the download and database
 * managers and installs a Picasso singleton that loads images through a disk-cached OkHttp client.
 * It then initializes the account, Paper storage and ad libraries, restores a saved night mode and
 * starts loading an interstitial ad. A weak static reference lets getAppContext return this
 * instance to code that has no Context. The loaded ad lives in mInterstitialAd, which the load
 * callbacks and the show callback set and clear.
 */
package com.renrolia.music;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.android.player.service.PlayerService;
import com.facebook.accountkit.AccountKit;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.renrolia.music.database.DatabaseManager;
import com.renrolia.music.downloadmanager.DownloadManager;
import com.renrolia.music.utils.CommonData;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VeenaApplication extends MultiDexApplication {
    public DownloadManager downloadManager;
    public DatabaseManager databaseManager;
    public ThreadPoolExecutor threadPoolExecutor;
    private static WeakReference<VeenaApplication> mWeakReference;
    public PlayerService playerService;
    public long adDelay = 6000L;
    public InterstitialAd mInterstitialAd;
    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = new DownloadManager();
        downloadManager.intialize(this);
        databaseManager = new DatabaseManager(this);
        Picasso picasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(getClient()))
                .build();
        picasso.setIndicatorsEnabled(false);
        picasso.setLoggingEnabled(true);
        // Must run before any Picasso.get(), so that the adapters' calls use this instance;
        // Picasso throws IllegalStateException if a singleton was already set.
        Picasso.setSingletonInstance(picasso);
        AccountKit.initialize(getApplicationContext());
        Paper.init(this);
        // Until this line runs, getAppContext throws a NullPointerException because the static
        // field is still null.
        mWeakReference = new WeakReference<>(this);
        // The night mode chosen in the drawer is kept across starts; without one the default stays.
        Boolean nightMode = CommonData.getNightMode();
        if (nightMode != null) {
            AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
        // The ad SDK is initialized before the first load request below.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        loadFullScreenAds();

    }
    /**
     * Builds a new client and a new Cache on the same imageCache folder on each call; the size cap
     * of Integer.MAX_VALUE bytes is about 2 GiB.
     */
    public OkHttpClient getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        File cacheDirectory = new File(this.getCacheDir(), "imageCache");
        Cache cache = new Cache(cacheDirectory, Integer.MAX_VALUE);
        builder.cache(cache);

        // Forces every network response to be cacheable for a week
        Interceptor networkInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response originalResponse = chain.proceed(request);
                return originalResponse.newBuilder().header("Cache-Control", "max-age=604800").build();
            }
        };
        // Added as a network interceptor, so it rewrites only responses fetched from the server,
        // before the cache stores them; 604800 seconds is 7 × 24 × 3600, and header() replaces any
        // Cache-Control the server sent.
        builder.networkInterceptors().add(networkInterceptor);

        return builder.build();
    }
    public static VeenaApplication getAppContext() {
        return mWeakReference.get();
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public void setPlayerService(PlayerService playerService) {
        this.playerService = playerService;
    }

    /**
     * Loading is asynchronous: mInterstitialAd keeps its previous value until a callback runs, and
     * each call sends a new request.
     */
    public void loadFullScreenAds(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // Callbacks are attached only after an ad exists, because adLoaded dereferences
                // mInterstitialAd.
                adLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load also drops any ad kept from an earlier load.
                mInterstitialAd = null;

            }
        });
    }

    /**
     * Requires mInterstitialAd to be non-null; onAdLoaded is its only caller.
     */
    private void adLoaded() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("TAG", "The ad failed to show.");
            }

            // This callback loads no new ad, so mInterstitialAd stays null until loadFullScreenAds
            // is called again and succeeds.
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                Log.d("TAG", "The ad was shown.");
            }
        });
    }
}
