// Stand-in for ExoPlayer 2.9's LeastRecentlyUsedCacheEvictor (com.google.android.exoplayer:exoplayer-core,
// not served): keeps its size limit; the stand-in cache holds nothing to evict.
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
