// Stand-in for ExoPlayer 2's DefaultLoadControl: a type only, nothing is buffered.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}
