/*
 * Draws a 270-degree arc inside the largest square that fits the padded area. While the view is
 * visible, it moves the arc's start 6 degrees and schedules a redraw on every animation frame.
 */
package com.renrolia.music.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round busy indicator for download rows: an arc in the theme's accent colour that turns while
 * the view is shown.
 */
public class CircularProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle = 0f;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        TypedValue value = new TypedValue();
        // Keeps the paint's default colour when the theme does not resolve colorAccent.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            paint.setColor(value.data);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke width so the stroke stays inside the square.
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getPaddingLeft() + size - inset, getPaddingTop() + size - inset);
        canvas.drawArc(bounds, startAngle, 270f, false, paint);
        // Schedules the next frame only while visible, which stops the loop once the view is
        // hidden; at 6 degrees per frame, a full turn takes 60 frames.
        if (getVisibility() == VISIBLE) {
            startAngle = (startAngle + 6f) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
