package pl.milerio.connection.logout;

import android.app.Activity;

import okhttp3.OkHttpClient;

import pl.milerio.base.MilerioApplication;

/**
 * Ends the signed-out session's network activity: every queued or running call is cancelled (its
 * callback gets onCancelled) and the pooled connections are closed.
 */
public class LogoutCleaner {

    public static void clear(Activity activity) {
        OkHttpClient client = MilerioApplication.getInstance().getConnection().getHttpClient();
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
    }
}
