// Stand-in for MiniEqualizer's EqualizerView: three bars that rise and fall while animating, drawn low when stopped.
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EqualizerView extends View {

    private static final int BAR_COUNT = 3;
    /** Time for one bar to rise and fall once; each bar has its own phase. */
    private static final long PERIOD_MS = 900;
    /** Height of a bar, as a share of the view's height, when the bars are stopped. */
    private static final float STOPPED_LEVEL = 0.25f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private long startTime;

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void animateBars() {
        if (!animating) {
            animating = true;
            startTime = System.currentTimeMillis();
        }
        invalidate();
    }

    public void stopBars() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < BAR_COUNT; i++) {
            float level = STOPPED_LEVEL;
            if (animating) {
                double phase = 2 * Math.PI * ((elapsed + i * PERIOD_MS / BAR_COUNT) % PERIOD_MS) / PERIOD_MS;
                level = (float) (0.2 + 0.8 * (0.5 + 0.5 * Math.sin(phase)));
            }
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - level * height, left + barWidth, bottom, paint);
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
