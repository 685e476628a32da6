// Stand-in for ExoPlayer 2.9's TransferListener (com.google.android.exoplayer:exoplayer-core, not served;
// not generic since 2.9): told of data transfers. The stand-ins transfer nothing.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
