/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;

/** A source read whole from a URI through a DataSource (not part of the library's API). */
public abstract class UriMediaSource extends BaseMediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    @Nullable
    private final Object tag;

    UriMediaSource(Uri uri, DataSource.Factory dataSourceFactory, @Nullable Object tag) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.tag = tag;
    }

    public Uri getUri() {
        return uri;
    }

    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }

    @Nullable
    @Override
    public Object getTag() {
        return tag;
    }
}
