package app.util;

import android.content.Context;

/**
 * Loads saved sign-in credentials from the platform's credential store before the login routing
 * runs. Saved credentials come from Google's credential service, which is not available in this
 * build, so there is nothing to load and the credentials saved in the app's own preferences are
 * used.
 */
public class CredentialsLoader {

    public static void loadCredentials(Context context) {
    }
}
