/*
 * Sets up a shared on-disk cache for ExoPlayer audio and maps integer speed steps to playback
 * rates. createDataSourceFactory wraps the lazily built SimpleCache with HTTP headers carrying
 * auth data from the app preferences, so responses are fetched with those headers and kept on
 * disk. clearCache deletes the same folder on a background thread. The speed helpers all rely on
 * the map's insertion order from -4 to 4.
 */
package app.util;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.LinkedHashMap;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.AuthInterceptor;
import pl.milerio.connection.http.PlayerHttpHeaders;

public final class PlayerCache {

    /**
     * Kept static so every caller shares one SimpleCache over the same folder.
     */
    private static SimpleCache cache;
    /**
     * Steps of 0.1x around normal speed, from 0.6x at -4 to 1.4x at 4.
     */
    private static LinkedHashMap<Integer, Float> playbackSpeeds = new LinkedHashMap<Integer, Float>() {{
        put(-4, 0.6f);
        put(-3, 0.7f);
        put(-2, 0.8f);
        put(-1, 0.9f);
        put(0, 1f);
        put(1, 1.1f);
        put(2, 1.2f);
        put(3, 1.3f);
        put(4, 1.4f);
    }};

    public static File getCacheFolder(Context context) {
        return new File(context.getCacheDir(), "exoplayer");
    }

    public static DataSource.Factory createDataSourceFactory(Context context) {
        PlayerHttpHeaders httpHeaders = new PlayerHttpHeaders("audioPlayer");
        httpHeaders.setHeaders(AuthInterceptor.buildAuthHeaders(MilerioApplication.getInstance().getPreferences()));
        // FLAG_IGNORE_CACHE_ON_ERROR makes reads go to the network when reading from the cache
        // fails.
        return new CacheDataSourceFactory(PlayerCache.getCache(context), httpHeaders, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    public static SimpleCache getCache(Context context) {
        if (cache == null) {
            File cacheFolder = new File(context.getCacheDir(), "exoplayer");
            // Evicts least recently used entries once the cache exceeds 52428800 bytes, that is 50
            // MiB.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(52428800);
            ExoDatabaseProvider dbProvider = new ExoDatabaseProvider(context);
            cache = new SimpleCache(cacheFolder, evictor, dbProvider);
        }
        return cache;
    }

    public static void clearCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File cacheFolder = getCacheFolder(context);
                if (cacheFolder.exists() && cacheFolder.isDirectory()) {
                    deleteRecursive(cacheFolder);
                }
            }
        }).start();
    }

    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    public static float getSpeed(int step) {
        Float speed = playbackSpeeds.get(step);
        // An unknown step such as 5 gives normal speed 1f.
        return speed != null ? speed : 1f;
    }

    public static int getStepForSpeed(float speed) {
        for (Integer key : playbackSpeeds.keySet()) {
            // Uses exact float equality: 1.2f gives step 2, while 1.25f matches no entry and gives
            // 0.
            if (playbackSpeeds.get(key).equals(speed)) {
                return key;
            }
        }

        return 0;
    }

    public static int indexOfStep(int step) {
        int i = 0;
        for (int key : playbackSpeeds.keySet()) {
            if (key == step) {
                return i;
            }
            i++;
        }
        // A missing step gives 9 / 2 = 4, the position of step 0 (1x) in insertion order.
        return playbackSpeeds.size() / 2;
    }

    public static int maxStep() {
        Object[] keys = playbackSpeeds.keySet().toArray();
        // With the map as built this returns 4, and minStep returns -4.
        return (Integer) keys[playbackSpeeds.size() - 1];
    }

    public static int minStep() {
        Object[] keys = playbackSpeeds.keySet().toArray();
        return (Integer) keys[0];
    }
}
