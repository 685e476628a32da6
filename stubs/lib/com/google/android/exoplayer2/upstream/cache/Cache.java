// Stand-in for ExoPlayer 2.9's Cache (com.google.android.exoplayer:exoplayer-core, not served): a cache of
// media bytes.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
    void release();
}
