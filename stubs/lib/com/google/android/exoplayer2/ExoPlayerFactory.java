// Stand-in for ExoPlayer 2.9's ExoPlayerFactory (com.google.android.exoplayer:exoplayer-core, not served):
// makes the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {}

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
            LoadControl loadControl) {
        return new SimpleExoPlayer(renderersFactory, trackSelector, loadControl);
    }
}
