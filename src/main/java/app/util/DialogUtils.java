package app.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Common dialogs.
 */
public class DialogUtils {

    /**
     * Tells the user that the chosen language can't be used (it is not available).
     */
    public static void showLanguageUnavailableDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("This language is not available.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
