// Stand-in for ExoPlayer 2's Timeline: a type only; the player stand-in reads its windows from the media source.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {

        public Window() {
        }
    }
}
