// Stand-in for ExoPlayer 2's HlsMediaSource: keeps its playlist Uri and tag.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource implements MediaSource {

    private final Uri uri;
    private final Object tag;

    private HlsMediaSource(Uri uri, Object tag) {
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

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        /**
         * Ignored here; in ExoPlayer it lets preparation skip loading chunks when the playlist
         * lists the formats.
         */
        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            return this;
        }

        public Factory setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, tag);
        }
    }
}
