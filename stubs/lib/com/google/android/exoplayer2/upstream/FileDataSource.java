// Stand-in for ExoPlayer 2.9's FileDataSource (com.google.android.exoplayer:exoplayer-core, not served): a
// data source over local files; the stand-in reads no bytes.
package com.google.android.exoplayer2.upstream;

public final class FileDataSource implements DataSource {
    public FileDataSource() {}
}
