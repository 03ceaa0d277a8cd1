// Stand-in for ExoPlayer 2's HlsDataSourceFactory: a type only.
package com.google.android.exoplayer2.source.hls;

public interface HlsDataSourceFactory {
}
