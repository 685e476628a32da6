// Stand-in for ExoPlayer 2.9's RenderersFactory (com.google.android.exoplayer:exoplayer-core, not served):
// what builds a player's renderers. The stand-in player renders nothing.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
