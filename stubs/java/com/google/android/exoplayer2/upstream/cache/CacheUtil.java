/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheUtil {

    /** The key is the DataSpec's own key, or else its URI. */
    public static final CacheKeyFactory DEFAULT_CACHE_KEY_FACTORY = dataSpec -> dataSpec.key != null ? dataSpec.key : generateKey(dataSpec.uri);

    private CacheUtil() {
    }

    public static String generateKey(Uri uri) {
        return uri.toString();
    }

    /**
     * Reads the whole resource through the given CacheDataSource, which stores it in the cache.
     * Does nothing when the resource is already cached.
     */
    public static void cache(DataSpec dataSpec, Cache cache, @Nullable CacheKeyFactory cacheKeyFactory, CacheDataSource dataSource, @Nullable ProgressListener progressListener, @Nullable AtomicBoolean isCanceled) throws IOException, InterruptedException {
        CacheKeyFactory keyFactory = cacheKeyFactory != null ? cacheKeyFactory : DEFAULT_CACHE_KEY_FACTORY;
        String key = keyFactory.buildCacheKey(dataSpec);
        if (cache.isCached(key, 0, -1)) {
            return;
        }
        DataSpec keyed = new DataSpec(dataSpec.uri, 0, dataSpec.length, key);
        byte[] buffer = new byte[16 * 1024];
        long total = 0;
        try {
            long length = dataSource.open(keyed);
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                if (isCanceled != null && isCanceled.get()) {
                    throw new InterruptedException();
                }
                total += read;
                if (progressListener != null) {
                    progressListener.onProgress(length, total, read);
                }
            }
        } finally {
            dataSource.close();
        }
    }

    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }
}
