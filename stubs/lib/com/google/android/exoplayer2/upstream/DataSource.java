// Stand-in for ExoPlayer 2.9's DataSource (com.google.android.exoplayer:exoplayer-core, not served): where
// media bytes come from, and the factory that makes one. The stand-ins read no bytes.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
