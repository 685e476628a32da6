// Stand-in for ExoPlayer 2.9's TrackSelector (com.google.android.exoplayer:exoplayer-core, not served):
// what picks a player's tracks. The stand-in player has no tracks to pick.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
