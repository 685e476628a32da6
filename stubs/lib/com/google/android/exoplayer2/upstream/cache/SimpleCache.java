// Stand-in for ExoPlayer 2.9's SimpleCache (com.google.android.exoplayer:exoplayer-core, not served): keeps
// its folder and evictor and whether it was released; it stores no bytes and writes nothing to the folder.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    private final File cacheDir;
    private final CacheEvictor evictor;
    private boolean released;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }

    @Override
    public void release() {
        released = true;
    }
}
