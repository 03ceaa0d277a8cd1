// Stand-in for Google Mobile Ads' MobileAds: initialising does nothing, as no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
