// Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory (com.google.android.exoplayer:exoplayer-core, not
// served): makes data sources that read no bytes.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
        };
    }
}
