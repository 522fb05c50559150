/*
 * Keeps saved-instance bundles out of the in-memory saved state. Each bundle is marshalled to
 * Parcel bytes, gzip-compressed and written to a numbered file in a cache subdirectory, and only
 * that file's id stays in the bundle. init must run first, because it opens the SharedPreferences
 * that hold the id counter and the build and version stamps, creates the directory and deletes old
 * files when a stamp differs. storeBundle and restoreBundle form a pair on Android N and later:
 * the first moves the contents into a file and the second merges them back.
 */
package pl.milerio.view.flashcards.quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import pl.milerio.base.MilerioApplication;

public class BundleStore {

    /**
     * Used both as the SharedPreferences file name and as the name of the cache subdirectory.
     */
    private String preferencesName;
    private File cacheDirectory;
    private SharedPreferences preferences;
    private String appVersionName;
    private int appVersionCode;

    public BundleStore(String appVersionName, int appVersionCode) {
        this(appVersionName, appVersionCode, "Milerio");
    }

    public BundleStore(String appVersionName, int appVersionCode, String preferencesName) {
        this.preferencesName = preferencesName;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
    }

    // Stored bundles are dropped whenever the device build or the app version changes.
    public void init() {
        preferences = MilerioApplication.getInstance().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

        File cacheDir = MilerioApplication.getInstance().getCacheDir();

        cacheDirectory = new File(cacheDir, preferencesName);

        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }

        boolean cleanCache = false;

        // A null fingerprint compares as empty. On the first run the stored value is null, so the
        // check fails and the cache is cleared.
        String currentFingerpint = android.os.Build.FINGERPRINT == null ? "" : android.os.Build.FINGERPRINT;
        if (!currentFingerpint.equals(preferences.getString("deviceFingerprint", null))) {
            cleanCache = true;
        } else if (!appVersionName.equals(preferences.getString("appVersionName", null))) {
            cleanCache = true;
        } else if (appVersionCode != preferences.getInt("appVersionCode", 0)) {
            cleanCache = true;
        }

        // The id counter is read before clearing and written back unchanged, so new file names
        // continue the old sequence instead of restarting.
        long lastStoredBundleId = preferences.getLong("lastStoredBundleId", 1L);

        if (cleanCache) {
            clearStoredBundles();

            preferences
                    .edit()
                    .putString("deviceFingerprint", android.os.Build.FINGERPRINT)
                    .putString("appVersionName", appVersionName)
                    .putInt("appVersionCode", appVersionCode)
                    .putLong("lastStoredBundleId", lastStoredBundleId)
                    .apply();
        }
    }

    /**
     * Merges the stored file's entries into savedInstanceState when the state carries a stored id;
     * a missing or unreadable file merges nothing. With clearBundledData false the file stays on
     * disk.
     */
    public void restoreBundle(@Nullable Bundle savedInstanceState, boolean clearBundledData) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey(KEY_STORED_BUNDLE_ID)) {
                    long storedBundleId = savedInstanceState.getLong(KEY_STORED_BUNDLE_ID);

                    File storedBundleFile = new File(cacheDirectory, storedBundleId + ".bin");

                    Bundle storedBundle = readBundleFromFile(storedBundleFile);
                    if (storedBundle != null) {
                        savedInstanceState.putAll(storedBundle);
                    }

                    if (clearBundledData && storedBundleFile.exists()) {
                        storedBundleFile.delete();
                    }

                }
            }
        }
    }

    // Moves the bundle contents into a file and leaves only the id of that file in the bundle.
    public void storeBundle(Bundle outState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (outState != null) {
                // The default is 1 and it is raised before use, so the first stored file is 2.bin.
                // The new value is saved before writing, so a later call never reuses it.
                long lastStoredBundleId = preferences.getLong("lastStoredBundleId", 1L);

                lastStoredBundleId++;

                preferences.edit().putLong("lastStoredBundleId", lastStoredBundleId).apply();

                File storedBundleFile = new File(cacheDirectory, lastStoredBundleId + ".bin");

                writeBundleToFile(outState, storedBundleFile);

                // Cleared only after the write, so every key put before this call, including the
                // framework's own, ends up in the file and not in the bundle.
                outState.clear();

                outState.putLong(KEY_STORED_BUNDLE_ID, lastStoredBundleId);
            }
        }
    }

    /**
     * The only key left in an outgoing bundle after storeBundle; restoreBundle looks for it to
     * find the file.
     */
    private static final String KEY_STORED_BUNDLE_ID = "air.biz.krokodyl.Milerio.KEY_STORED_BUNDLE_ID";

    /**
     * IOExceptions are swallowed, so the caller gets no result; restoreBundle later treats an
     * unreadable file as having no data.
     */
    private void writeBundleToFile(@NonNull Bundle bundle, @NonNull File outputFile) {
        byte[] bundleBytes = parcelToBytes(bundle);

        OutputStream out = null;

        try {
            out = new FileOutputStream(outputFile);
            // Wraps the file stream so the bytes are gzip-compressed through a 64 KiB buffer;
            // closing this wrapper also closes the file stream.
            out = new GZIPOutputStream(out, 64 * 1024);

            out.write(bundleBytes);
            out.flush();

            out.close();
        } catch (IOException ex) {
        } finally {
            try {
                if(out != null) {
                    out.close();
                }
            } catch (IOException ignore) {
            }
        }
    }

    @Nullable
    private Bundle readBundleFromFile(File storedBundleFile) {
        byte[] data = null;

        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new FileInputStream(storedBundleFile);
            in = new GZIPInputStream(in, 64 * 1024);

            out = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];

            int read;

            // Copies the decompressed stream in 1 KiB chunks until read returns -1. data is
            // assigned only after the whole stream is read, so any IOException leaves it null.
            while ((read = in.read(buf)) > -1) {
                out.write(buf, 0, read);
            }

            out.close();

            data = out.toByteArray();

            in.close();
        } catch (IOException ex) {
        } finally {
            try {
                if(in != null) {
                    in.close();
                }
            } catch (IOException ignore) {
            }
        }


        try {
            // Unmarshalling failures are caught too, so corrupt bytes yield null instead of an
            // exception.
            return data != null ? bytesToParcel(data) : null;
        } catch (Exception ignore) { }

        return null;
    }

    @NonNull
    private static <T extends Parcelable> byte[] parcelToBytes(@NonNull T parcelable) {
        Parcel parcel = Parcel.obtain();

        // writeValue records a type tag before the bundle, which lets readValue rebuild the right
        // type later.
        parcel.writeValue(parcelable);
        byte[] parcelBytes = parcel.marshall();

        parcel.recycle();

        return parcelBytes;
    }

    @NonNull
    private static <T extends Parcelable> T bytesToParcel(@NonNull byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so it must be rewound to 0 before
        // readValue.
        parcel.setDataPosition(0);

        // BundleStore's class loader resolves the classes of the values inside the bundle.
        T result = (T) parcel.readValue(BundleStore.class.getClassLoader());

        parcel.recycle();

        return result;
    }

    private void clearStoredBundles() {

        File[] files = cacheDirectory.listFiles();

        for (File file : files) {
            // Only regular files ending in .bin are deleted; other entries in the directory stay.
            if(file.isFile() && file.getName().endsWith(".bin")) {
                file.delete();
            }
        }
    }

}
