package pl.milerio.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

/**
 * Builds ProgressDialog instances that stretch to the full screen width. None of these methods
 * shows the dialog.
 */
public class ProgressDialogFactory {

    /**
     * Tworzy ProgressDialog z paskiem determinate.
     * @param title tytuł (opcjonalnie)
     * @param message wiadomość (opcjonalnie)
     * @param cancelable czy można anulować
     * @param context kontekst
     * @return wypełniony dialog (jeszcze niewyświetlony)
     */
    public static ProgressDialog createHorizontalProgressDialog(@StringRes Integer title, String message, boolean cancelable, Context context) {
        final ProgressDialog progressDialog = buildProgressDialog(title, message, cancelable, context);
        // The horizontal style is applied on top of the default spinner dialog, before it is
        // shown.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        return progressDialog;
    }

    /**
     * Tworzy ProgressDialog ze spinnerem.
     * @param title tytuł (opcjonalnie)
     * @param message wiadomość (opcjonalnie)
     * @param cancelable czy można anulować
     * @param context kontekst
     * @return wypełniony dialog (jeszcze niewyświetlony)
     */
    public static ProgressDialog buildProgressDialog(@StringRes Integer title, String message, boolean cancelable, Context context) {
        final ProgressDialog progressDialog = new WideProgressDialog(context);
        // A null title leaves the dialog without a title.
        if (title != null) progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    /**
     * Zwraca wypełniony etykietą ProgressDialog z paskiem determinate.
     * @param stringResId id stringa z wiadomością
     * @param cancelable czy można anulować
     * @return wypełniony dialog (jeszcze niewyświetlony)
     */
    public static ProgressDialog createHorizontalProgressDialogById(@StringRes int stringResId, boolean cancelable, Context context) {
        // The ById variants never set a title, only a message.
        return createHorizontalProgressDialog(null, context.getString(stringResId), cancelable, context);
    }

    /**
     * Zwraca wypełniony etykietą ProgressDialog ze spinnerem.
     * @param stringResId id stringa z wiadomością
     * @param cancelable czy można anulować
     * @return wypełniony dialog (jeszcze niewyświetlony)
     */
    public static ProgressDialog buildProgressDialogById(@StringRes int stringResId, boolean cancelable, Context context) {
        return buildProgressDialog(null, context.getString(stringResId), cancelable, context);
    }

    /**
     * ProgressDialog whose window is widened to the parent's width each time it starts. Its height
     * still wraps the content.
     */
    static class WideProgressDialog extends ProgressDialog {

        public WideProgressDialog(Context context) {
            super(context);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Set in onStart, after super.onStart, when the dialog window and its content already
            // exist.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
