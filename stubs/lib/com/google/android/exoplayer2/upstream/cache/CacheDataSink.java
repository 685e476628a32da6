// Stand-in for ExoPlayer 2.9's CacheDataSink (com.google.android.exoplayer:exoplayer-core, not served):
// keeps the cache it would write to and the largest cache file size; it writes nothing.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;

public final class CacheDataSink implements DataSink {
    private final Cache cache;
    private final long maxCacheFileSize;

    public CacheDataSink(Cache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }
}
