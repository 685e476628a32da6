// Stand-in for ExoPlayer 2.9's DataSink (com.google.android.exoplayer:exoplayer-core, not served): where
// media bytes are written to.
package com.google.android.exoplayer2.upstream;

public interface DataSink {
}
