// Stand-in for ExoPlayer 2.9's DefaultTrackSelector (com.google.android.exoplayer:exoplayer-core, not
// served); the stand-in player has no tracks to pick.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector() {}
}
