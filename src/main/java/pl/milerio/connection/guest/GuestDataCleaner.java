package pl.milerio.connection.guest;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import pl.milerio.base.MilerioApplication;

/**
 * Drops what the app kept of a guest session once the guest signs in to an account: the HTTP
 * responses cached for the guest, so no guest data is shown from the cache to the account.
 */
public class GuestDataCleaner {

    private static final String TAG = "GuestDataCleaner";

    public static void clear(Context context) {
        try {
            MilerioApplication.getInstance().getConnection().getHttpClient().cache().evictAll();
        } catch (IOException e) {
            Log.e(TAG, "Could not clear the response cache", e);
        }
    }
}
