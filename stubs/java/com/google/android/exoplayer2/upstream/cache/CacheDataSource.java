/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads a resource from the cache when it is there; otherwise reads it from upstream and, when
 * it was read from its start to its end, stores it in the cache.
 */
public final class CacheDataSource implements DataSource {

    /**
     * This flag is never read in this stub. In the library it makes reads wait while another
     * source holds the resource's cache key.
     */
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    /** Reads from upstream, without caching, when the cache fails. */
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    private final Cache cache;
    private final DataSource upstream;
    private final int flags;

    @Nullable
    private Uri uri;
    @Nullable
    private InputStream cacheInput;
    private boolean readingUpstream;
    @Nullable
    private OutputStream cacheOutput;
    @Nullable
    private File writeFile;
    @Nullable
    private String key;
    private boolean ended;

    public CacheDataSource(Cache cache, DataSource upstream, int flags) {
        this.cache = cache;
        this.upstream = upstream;
        this.flags = flags;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        key = dataSpec.key != null ? dataSpec.key : CacheUtil.generateKey(dataSpec.uri);
        ended = false;
        File cached = cache.getCachedFile(key);
        if (cached != null) {
            FileInputStream input = new FileInputStream(cached);
            long skip = dataSpec.position;
            while (skip > 0) {
                long skipped = input.skip(skip);
                if (skipped <= 0) {
                    break;
                }
                skip -= skipped;
            }
            cacheInput = input;
            long available = cached.length() - dataSpec.position;
            return dataSpec.length >= 0 ? Math.min(dataSpec.length, available) : available;
        }
        long length = upstream.open(dataSpec);
        readingUpstream = true;
        // Only a whole resource read from position 0 with no length limit is written to the cache.
        // The library caches any span it reads from upstream and can serve partly cached
        // resources.
        if (dataSpec.position == 0 && dataSpec.length < 0) {
            try {
                writeFile = cache.startFile(key);
                cacheOutput = new FileOutputStream(writeFile);
            } catch (IOException e) {
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) {
                    throw e;
                }
                dropWrite();
            }
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (cacheInput != null) {
            return cacheInput.read(buffer, offset, readLength);
        }
        int read = upstream.read(buffer, offset, readLength);
        if (read == -1) {
            ended = true;
        } else if (cacheOutput != null) {
            try {
                cacheOutput.write(buffer, offset, read);
            } catch (IOException e) {
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) {
                    throw e;
                }
                dropWrite();
            }
        }
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (cacheInput != null) {
                cacheInput.close();
            }
            if (readingUpstream) {
                upstream.close();
            }
            if (cacheOutput != null) {
                cacheOutput.close();
                cacheOutput = null;
                if (ended) {
                    cache.commitFile(key, writeFile);
                    writeFile = null;
                }
            }
        } finally {
            cacheInput = null;
            readingUpstream = false;
            dropWrite();
        }
    }

    private void dropWrite() {
        if (cacheOutput != null) {
            try {
                cacheOutput.close();
            } catch (IOException ignored) {
                // The partial file is deleted below.
            }
            cacheOutput = null;
        }
        if (writeFile != null) {
            writeFile.delete();
            writeFile = null;
        }
    }
}
