package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the companion app (Vocapp), from which the user installs it.
 */
public class VocappInstaller {

    private static final String STORE_URL = "https://play.google.com/store/search?q=Vocapp&c=apps";

    public static void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppUtils.isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        }
    }
}
