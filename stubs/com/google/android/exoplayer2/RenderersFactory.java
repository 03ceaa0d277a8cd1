// Stand-in for ExoPlayer 2's RenderersFactory: a type only, nothing is rendered.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
