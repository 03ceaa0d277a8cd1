// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: a type the media sources are built with.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }
}
