/*
 * Builds a rounded TextView badge. Its constructor reparents the target into a new FrameLayout
 * that holds the target and then the badge, so the badge is drawn over the target. The frame takes
 * the target's index and layout params in the old parent, which leaves the surrounding layout
 * unchanged. The position is set through the badge's gravity in the frame, so setBadgePosition
 * depends on attachTo having run first.
 */
package com.renrolia.music.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge drawn over a target view (e.g. the cart button). The target is moved into a
 * frame in its place, with the badge on top in one of its corners. Hidden until show().
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 0;
    public static final int POSITION_TOP_RIGHT = 1;
    public static final int POSITION_BOTTOM_LEFT = 2;
    public static final int POSITION_BOTTOM_RIGHT = 3;

    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        // 4 dp of side padding and an 8 dp corner radius, converted to pixels with the screen
        // density.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setVisibility(View.GONE);
        attachTo(target);
        setBadgePosition(POSITION_TOP_RIGHT);
    }

    private void attachTo(View target) {
        // A target without a parent is still wrapped, but the frame is then not added to any
        // layout here.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame = new FrameLayout(getContext());
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            // Inserted at the target's old index with its old params, so siblings keep their order
            // and the frame takes the target's place and size rules.
            parent.addView(frame, index, params);
        }
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the target, so it draws on top of it.
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        setBackground(background);
    }

    public void setBadgePosition(int position) {
        // The cast holds because attachTo gave this view FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        switch (position) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.TOP | Gravity.START;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            // Any other value falls back to top right.
            default:
                params.gravity = Gravity.TOP | Gravity.END;
                break;
        }
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
