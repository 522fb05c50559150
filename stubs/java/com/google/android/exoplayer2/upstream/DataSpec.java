/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

/** A region of data to read: a URI, a start position, a length, and an optional cache key. */
public final class DataSpec {

    public final Uri uri;
    public final long position;
    public final long length;
    @Nullable
    public final String key;

    public DataSpec(Uri uri) {
        this(uri, 0, C.LENGTH_UNSET, null);
    }

    public DataSpec(Uri uri, long position, long length, @Nullable String key) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.key = key;
    }
}
