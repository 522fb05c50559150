/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

/**
 * A store of whole resources on disk, one file per cache key. The file methods below are this
 * stand-in's own (the library's cache stores spans of resources).
 */
public interface Cache {

    /** Whether the bytes [position, position + length) of the resource are cached. */
    boolean isCached(String key, long position, long length);

    /** The cached file of the resource, or null. */
    @Nullable
    File getCachedFile(String key);

    /** A new file to write the resource into; commitFile puts it in the cache. */
    File startFile(String key) throws IOException;

    void commitFile(String key, File file);

    void release();
}
