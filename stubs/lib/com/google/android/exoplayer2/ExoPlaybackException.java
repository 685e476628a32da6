// Stand-in for ExoPlayer 2.9's ExoPlaybackException (com.google.android.exoplayer:exoplayer-core, not
// served): the error a player reports to its listeners. The stand-in player decodes nothing and reports none.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
