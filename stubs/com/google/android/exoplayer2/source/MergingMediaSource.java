// Stand-in for ExoPlayer 2's MergingMediaSource: keeps its children; the first one gives the Uri and tag.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MergingMediaSource implements MediaSource {

    private final List<MediaSource> mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = Collections.unmodifiableList(Arrays.asList(mediaSources));
    }

    /** Stand-in only: the merged sources, in the order given. */
    public List<MediaSource> getMediaSources() {
        return mediaSources;
    }

    @Override
    public Uri getUri() {
        return mediaSources.isEmpty() ? null : mediaSources.get(0).getUri();
    }

    @Override
    public Object getTag() {
        return mediaSources.isEmpty() ? null : mediaSources.get(0).getTag();
    }
}
