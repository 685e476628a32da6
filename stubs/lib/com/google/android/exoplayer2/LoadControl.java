// Stand-in for ExoPlayer 2.9's LoadControl (com.google.android.exoplayer:exoplayer-core, not served):
// the buffering policy handed to a player.
package com.google.android.exoplayer2;

public interface LoadControl {
}
