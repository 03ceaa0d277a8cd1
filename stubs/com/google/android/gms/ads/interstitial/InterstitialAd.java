// Stand-in for Google Mobile Ads' InterstitialAd: every load fails (no fill), so no interstitial ever exists or shows.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** The code the ads SDK gives a load that found no ad to serve. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /** Reports the failed load to the callback on the main Looper, as the SDK calls back there. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL,
                        "No ad to show.", "com.google.android.gms.ads"));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
