// Stand-in for ExoPlayer 2's MediaSource: a source only says what it plays (Uri) and its tag; nothing is loaded.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    default Object getTag() {
        return null;
    }

    /** Stand-in only: the Uri this source plays, or null for a playlist. */
    default Uri getUri() {
        return null;
    }
}
