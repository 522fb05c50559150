/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

/**
 * A cache in one folder. Each resource is one file named after its key's SHA-1; a file's last
 * modified time is its last use. Only one instance may use a folder at a time.
 */
public final class SimpleCache implements Cache {

    static final String FILE_SUFFIX = ".exo";

    private static final Set<String> lockedFolders = new HashSet<>();

    private final File cacheDir;
    private final CacheEvictor evictor;
    private boolean released;

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        synchronized (lockedFolders) {
            if (!lockedFolders.add(cacheDir.getAbsolutePath())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }

    @Override
    public synchronized boolean isCached(String key, long position, long length) {
        File file = fileFor(key);
        return file.exists() && (length < 0 ? position < file.length() : position + length <= file.length());
    }

    @Nullable
    @Override
    public synchronized File getCachedFile(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    @Override
    public File startFile(String key) throws IOException {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("Can't create cache folder " + cacheDir);
        }
        return File.createTempFile("write", ".tmp", cacheDir);
    }

    @Override
    public synchronized void commitFile(String key, File file) {
        File target = fileFor(key);
        if (file.renameTo(target)) {
            target.setLastModified(System.currentTimeMillis());
            evictor.onFileAdded(cacheDir);
        } else {
            file.delete();
        }
    }

    @Override
    public void release() {
        if (!released) {
            released = true;
            synchronized (lockedFolders) {
                lockedFolders.remove(cacheDir.getAbsolutePath());
            }
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheDir, name + FILE_SUFFIX);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
