// Stand-in for ExoPlayer 2.9's DefaultDataSource (com.google.android.exoplayer:exoplayer-core, not served):
// what DefaultDataSourceFactory makes; keeps what it was made with and reads no bytes.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final TransferListener listener;
    private final String userAgent;

    public DefaultDataSource(Context context, TransferListener listener, String userAgent) {
        this.context = context;
        this.listener = listener;
        this.userAgent = userAgent;
    }
}
