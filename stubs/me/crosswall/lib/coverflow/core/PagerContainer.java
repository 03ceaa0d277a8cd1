// Stand-in for crosswall's PagerContainer: a FrameLayout around a narrower, centred ViewPager (made here) so side pages show.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout {

    /** The pager takes this share of the container's width; the rest shows the side pages. */
    private static final float PAGER_WIDTH_FRACTION = 0.6f;

    private final ViewPager viewPager;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        viewPager.setClipChildren(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The side pages are drawn outside the pager's bounds, so the container redraws as it scrolls.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            viewPager.getLayoutParams().width = (int) (width * PAGER_WIDTH_FRACTION);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
