// Stand-in for ExoPlayer 2's ConcatenatingMediaSource: the playlist; each child is one window.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a list here; ExoPlayer's version prepares the children and joins their timelines.
 */
public final class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> mediaSources = new ArrayList<>();

    public ConcatenatingMediaSource() {
    }

    public void addMediaSource(MediaSource mediaSource) {
        mediaSources.add(mediaSource);
    }

    public void clear() {
        mediaSources.clear();
    }

    public int getSize() {
        return mediaSources.size();
    }

    public MediaSource getMediaSource(int index) {
        return mediaSources.get(index);
    }
}
