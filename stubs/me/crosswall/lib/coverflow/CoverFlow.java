// Stand-in for crosswall's CoverFlow: gives a ViewPager a cover-flow look (side pages shrunk, page margin set).
package me.crosswall.lib.coverflow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverFlow {
    private final float scale;
    private final float spaceSize;

    private CoverFlow(Builder builder) {
        this.scale = builder.scale;
        this.spaceSize = builder.spaceSize;
        builder.viewPager.setPageMargin((int) builder.pagerMargin);
        builder.viewPager.setPageTransformer(false, new CoverTransformer());
    }

    /**
     * The centre page is full size; a page one step away is shrunk by {@code scale} (0.3 gives
     * 70 %), pages in between in proportion. Each page is moved {@code spaceSize} px further from
     * the centre per step.
     */
    private class CoverTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float distance = Math.min(1f, Math.abs(position));
            float pageScale = 1f - scale * distance;
            page.setScaleX(pageScale);
            page.setScaleY(pageScale);
            page.setTranslationX(spaceSize * position);
        }
    }

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
