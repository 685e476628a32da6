// Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory (com.google.android.exoplayer:exoplayer-core, not
// served): makes stand-in DefaultDataSources for a context, user agent and transfer listener.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;
    private final TransferListener listener;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.context = context;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public DefaultDataSource createDataSource() {
        return new DefaultDataSource(context, listener, userAgent);
    }
}
