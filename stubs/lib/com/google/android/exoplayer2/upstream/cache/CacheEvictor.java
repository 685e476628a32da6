// Stand-in for ExoPlayer 2.9's CacheEvictor (com.google.android.exoplayer:exoplayer-core, not served): the
// policy that decides what a cache drops.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
