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

/** A media file (mp3, mp4, ...) at a URI. */
public final class ProgressiveMediaSource extends UriMediaSource {

    private ProgressiveMediaSource(Uri uri, DataSource.Factory dataSourceFactory, @Nullable Object tag) {
        super(uri, dataSourceFactory, tag);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        @Nullable
        private Object tag;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** The tag every source created afterwards carries. */
        public Factory setTag(@Nullable Object tag) {
            this.tag = tag;
            return this;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri, dataSourceFactory, tag);
        }
    }
}
