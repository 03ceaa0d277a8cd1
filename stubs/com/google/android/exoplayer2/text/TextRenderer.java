// Stand-in for ExoPlayer 2's TextRenderer: only its Output listener type; no subtitle is decoded.
package com.google.android.exoplayer2.text;

import java.util.List;

public final class TextRenderer {

    public interface Output {

        void onCues(List<Cue> cues);
    }

    private TextRenderer() {
    }
}
