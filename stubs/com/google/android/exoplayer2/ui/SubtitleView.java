// Stand-in for ExoPlayer 2's SubtitleView: a View that keeps the cues it is given (none are ever decoded).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public class SubtitleView extends View {

    private List<Cue> cues;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCues(List<Cue> cues) {
        this.cues = cues;
        invalidate();
    }
}
