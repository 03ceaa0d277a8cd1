// Stand-in for ExoPlayer 2's TrackGroupArray: a type only.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
