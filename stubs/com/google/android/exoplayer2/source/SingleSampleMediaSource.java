// Stand-in for ExoPlayer 2's SingleSampleMediaSource: keeps its Uri and Format (e.g. a subtitle file).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SingleSampleMediaSource implements MediaSource {

    private final Uri uri;
    private final Format format;

    public SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format, long durationUs) {
        this.uri = uri;
        this.format = format;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /** Stand-in only: the format the sample was declared with. */
    public Format getFormat() {
        return format;
    }

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new SingleSampleMediaSource(uri, null, format, durationUs);
        }
    }
}
