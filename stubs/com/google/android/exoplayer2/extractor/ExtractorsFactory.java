// Stand-in for ExoPlayer 2's ExtractorsFactory: a type only, nothing is extracted.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
