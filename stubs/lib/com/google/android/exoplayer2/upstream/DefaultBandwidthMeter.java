// Stand-in for ExoPlayer 2.9's DefaultBandwidthMeter (com.google.android.exoplayer:exoplayer-core, not
// served): a transfer listener that would estimate bandwidth; the stand-ins transfer nothing to measure.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements TransferListener {
    public DefaultBandwidthMeter() {}
}
