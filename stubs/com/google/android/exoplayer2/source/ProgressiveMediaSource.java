// Stand-in for ExoPlayer 2's ProgressiveMediaSource: keeps its Uri and tag.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource implements MediaSource {

    private final Uri uri;
    private final Object tag;

    private ProgressiveMediaSource(Uri uri, Object tag) {
        this.uri = uri;
        this.tag = tag;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public static final class Factory {

        private Object tag;

        /**
         * The data source factory is ignored here; ExoPlayer's sources read media through it.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public Factory setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri, tag);
        }
    }
}
