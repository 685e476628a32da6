// Stand-in for ExoPlayer 2.9's DefaultRenderersFactory (com.google.android.exoplayer:exoplayer-core, not
// served): keeps its context; the stand-in player renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
