// Stand-in for ExoPlayer 2's DefaultRenderersFactory: a type only, nothing is rendered.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
