// Stand-in for ExoPlayer 2's PlaybackParameters: a type only (the app never changes speed or pitch).
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}
