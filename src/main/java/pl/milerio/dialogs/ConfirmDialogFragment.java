/*
 * Shows a non-cancelable yes/no alert built from arguments stored by one of three factory methods,
 * and reports the button pressed to a ConfirmListener. onCreate picks the listener before the
 * dialog exists, preferring the target fragment over the host activity. onCreateDialog then reads
 * the Bundle to set the title, message and buttons. Both callbacks pass getTargetRequestCode(), so
 * a caller that needs to tell several confirmations apart sets a target fragment with a request
 * code. The value -1 marks an absent message resource or No button.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.base.MilerioApplication;

/**
 * Dialog do wyświetlania komunikatów Tak/Nie.
 * Wynik trafia do fragmentu docelowego, a jeśli ten nie implementuje
 * ConfirmListener - do aktywności, razem z kodem żądania fragmentu docelowego.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Null when neither the target fragment nor the activity implements ConfirmListener; clicks
     * then close the dialog without any callback.
     */
    private ConfirmListener listener;

    public interface ConfirmListener {
        /**
         * Wywoływane jeśli użytkownik kliknie przycisk Tak.
         *
         * @param requestCode kod żądania fragmentu docelowego
         */
        void onYes(int requestCode);

        /**
         * Wywoływane jeśli użytkownik kliknie przycisk Nie.
         *
         * @param requestCode kod żądania fragmentu docelowego
         */
        void onNo(int requestCode);
    }

    /**
     * Takes the title as a resource id. The message resource is turned into text here through the
     * application instance, so only the string is kept in the arguments. Passing -1 for
     * messageResId leaves the message out, and -1 for noResId leaves out the No button.
     */
    public static ConfirmDialogFragment newInstance(int titleResId, int messageResId, @StringRes int yesResId, @StringRes int noResId) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TITLE_ID_KEY", titleResId);
        if (messageResId != -1) {
            args.putString("MESSAGE_KEY", MilerioApplication.getInstance().getString(messageResId));
        }
        args.putInt("YES_ID_KEY", yesResId);
        if (noResId != -1) args.putInt("NO_ID_KEY", noResId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Variant for a message already in text form; it is stored even when null or empty, and
     * onCreateDialog then skips it.
     */
    public static ConfirmDialogFragment newInstanceWithMessage(int titleResId, String message, @StringRes int yesResId, @StringRes int noResId) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TITLE_ID_KEY", titleResId);
        args.putString("MESSAGE_KEY", message);
        args.putInt("YES_ID_KEY", yesResId);
        if (noResId != -1) args.putInt("NO_ID_KEY", noResId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Stores the title as text under TITLE_KEY and stores no TITLE_ID_KEY, so onCreateDialog falls
     * through to the string title.
     */
    public static ConfirmDialogFragment newInstanceWithTitle(String title, int messageResId, @StringRes int yesResId, @StringRes int noResId) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE_KEY", title);
        if (messageResId != -1) {
            args.putString("MESSAGE_KEY", MilerioApplication.getInstance().getString(messageResId));
        }
        args.putInt("YES_ID_KEY", yesResId);
        if (noResId != -1) args.putInt("NO_ID_KEY", noResId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; when both the target fragment and the activity implement the
        // interface, the target fragment wins.
        if (getTargetFragment() instanceof ConfirmListener) {
            listener = (ConfirmListener) getTargetFragment();
        } else if (getActivity() instanceof ConfirmListener) {
            listener = (ConfirmListener) getActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The -1 default means no resource title was stored, as after newInstanceWithTitle. A
        // stored id of -1 also falls through to TITLE_KEY, and with neither the dialog has no
        // title.
        if (getArguments().getInt("TITLE_ID_KEY", -1) != -1) {
            builder.setTitle(getArguments().getInt("TITLE_ID_KEY"));
        } else if (getArguments().getString("TITLE_KEY") != null) {
            builder.setTitle(getArguments().getString("TITLE_KEY"));
        }
        // TextUtils.isEmpty covers both a missing key (null) and an empty string, so the message
        // area is left out in either case.
        if (!TextUtils.isEmpty(getArguments().getString("MESSAGE_KEY"))) {
            builder.setMessage(getArguments().getString("MESSAGE_KEY"));
        }

        builder.setPositiveButton(getArguments().getInt("YES_ID_KEY"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // getTargetRequestCode() gives 0 when no target was set.
                    listener.onYes(getTargetRequestCode());
                }
            }
        });

        // Whether the key is present, not its value, decides if a No button exists, because the
        // factories store it only when noResId is not -1.
        if (getArguments().containsKey("NO_ID_KEY"))
            builder.setNegativeButton(getArguments().getInt("NO_ID_KEY"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onNo(getTargetRequestCode());
                    }
                }
            });
        // With cancel disabled, Back and outside taps do nothing and the user closes the dialog
        // only through its buttons. Without a No button, Yes is the only way out.
        setCancelable(false);
        return builder.create();
    }
}
