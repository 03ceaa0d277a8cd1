// Stand-in for ExoPlayer 2's AudioAttributes: only the default (media usage) the app passes.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {

    public static final AudioAttributes DEFAULT = new AudioAttributes();

    private AudioAttributes() {
    }
}
