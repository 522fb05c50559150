/*
 * Every toast method below funnels into one of the two showToast overloads, one for a string
 * resource id and one for a ready text. The null-context guard and the Toast call therefore live
 * in just those two places. The other names differ only in which overload their argument type
 * selects. Snackbars take a separate path: their text is resolved through the context of the view
 * they are shown on.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows short messages as toasts (from a string resource or a text) and as snackbars. A message
 * for a context that is already gone (a detached fragment's null activity) is dropped.
 */
public class ToastHelper {

    /**
     * The duration goes straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG. The resource id is resolved against the given context.
     */
    public static void showToast(Context context, @StringRes int messageRes, int duration) {
        if (context != null) {
            Toast.makeText(context, messageRes, duration).show();
        }
    }

    /**
     * Only the context is checked here; the message string is passed to Toast as given.
     */
    public static void showToast(Context context, String message, int duration) {
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static void show(Context context, @StringRes int messageRes, int duration) {
        showToast(context, messageRes, duration);
    }

    public static void show(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void showMessage(Context context, @StringRes int messageRes, int duration) {
        showToast(context, messageRes, duration);
    }

    public static void showMessage(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void showToastRes(Context context, @StringRes int messageRes, int duration) {
        showToast(context, messageRes, duration);
    }

    public static void showMessageRes(Context context, @StringRes int messageRes, int duration) {
        showToast(context, messageRes, duration);
    }

    public static void showResMessage(Context context, @StringRes int messageRes, int duration) {
        showToast(context, messageRes, duration);
    }

    public static void showTextRes(Context context, @StringRes int messageRes, int duration) {
        showToast(context, messageRes, duration);
    }

    public static void showText(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void showTextToast(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void showTextMessage(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void showToastText(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void showMessageToast(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    /**
     * Errors get no distinct look: they take the same toast path and caller-chosen duration as any
     * other text.
     */
    public static void showError(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    /**
     * Shows the message in a snackbar on the given view; the arguments fill the message's
     * placeholders.
     */
    public static void showSnackbar(View view, @StringRes int messageRes, Object... formatArgs) {
        // The view must be non-null, because it supplies both the snackbar's parent and the
        // context that formats the string. The length is fixed at LENGTH_LONG. The arguments fill
        // the placeholders through getString, so "%1$d cards" with 5 gives "5 cards".
        Snackbar.make(view, view.getContext().getString(messageRes, formatArgs), Snackbar.LENGTH_LONG).show();
    }
}
