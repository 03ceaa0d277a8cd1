// Stand-in for Google Mobile Ads' AdView: an empty FrameLayout that layouts can hold; no ad ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad is loaded, so the view stays empty. The app sets no AdListener, so there is nobody to
     * tell of the failed load.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
