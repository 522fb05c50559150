package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pl.milerio.base.MilerioApplication;

/**
 * Keeps the file a camera photo is written to: createPhotoUri makes a new JPEG file in the app's
 * picture folder and remembers its path (which the screen saves and restores across recreation),
 * getPhotoUri returns it after the capture, and clear forgets it.
 */
public class PhotoStore {

    private String photoPath;

    public Uri createPhotoUri(Context context) throws IOException {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "Pictures");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can't create " + dir);
        }
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = File.createTempFile(name, ".jpg", dir);
        photoPath = file.getAbsolutePath();
        // A content address from the manifest's FileProvider: the camera app may not open a file:// one.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Writes the bitmap as a JPEG into a new photo file and returns its uri, or null when writing
     * failed.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        try {
            Uri uri = createPhotoUri(MilerioApplication.getInstance());
            try (FileOutputStream out = new FileOutputStream(photoPath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return uri;
        } catch (IOException e) {
            AnalyticsTracker.logException(e);
            return null;
        }
    }

    public Uri getPhotoUri() {
        return photoPath != null ? Uri.fromFile(new File(photoPath)) : null;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void clear() {
        photoPath = null;
    }
}
