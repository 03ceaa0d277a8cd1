// Stand-in for ExoPlayer 2's DataSource: types only; the player stand-in reads media headers itself.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
