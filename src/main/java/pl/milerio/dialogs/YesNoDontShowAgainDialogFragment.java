/*
 * Shows a yes/no alert dialog with a "don't show again" checkbox and reports the user's choice to
 * a listener. `newInstance` packs the resource ids into the argument bundle, and `onCreateDialog`
 * reads them back to decide whether to add a title, a message and a negative button. `onCreate`
 * picks the listener, and each button click passes the target request code along with the inverse
 * of the checkbox state. The dialog cannot be cancelled, so it only closes through one of its
 * buttons.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;

public class YesNoDontShowAgainDialogFragment extends DialogFragment {

    private static final String TITLE_ID_KEY = "TITLE_ID_KEY";
    private static final String YES_ID_KEY = "YES_ID_KEY";
    private static final String NO_ID_KEY = "NO_ID_KEY";
    private static final String MESSAGE_KEY = "MESSAGE_KEY";
    private YesNoDialogListener listener;

    /**
     * -1 is the "absent" value for message and no button. The message is turned into a string
     * right away through the application instance. The title is stored even when it is -1 and is
     * checked later in `onCreateDialog`.
     */
    public static YesNoDontShowAgainDialogFragment newInstance(int title, int message, int yesButton, int noButton) {
        YesNoDontShowAgainDialogFragment fragment = new YesNoDontShowAgainDialogFragment();
        Bundle args = new Bundle();
        args.putInt(TITLE_ID_KEY, title);
        if (message != -1)
            args.putString(MESSAGE_KEY, MilerioApplication.getInstance().getString(message));
        args.putInt(YES_ID_KEY, yesButton);
        if (noButton != -1)
            args.putInt(NO_ID_KEY, noButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A target fragment takes precedence over the hosting activity. If neither implements the
        // interface, `listener` stays null and button clicks do nothing.
        if (getTargetFragment() instanceof YesNoDialogListener)
            listener = (YesNoDialogListener) getTargetFragment();
        else if (getActivity() instanceof YesNoDialogListener)
            listener = (YesNoDialogListener) getActivity();
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View root = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_fragment_yes_no_don_show_again, null, false);
        final CheckBox checkBox = root.findViewById(IdRes.cbDontShowAgain);
        builder.setView(root);
        if (getArguments().getInt(TITLE_ID_KEY) != -1)
            builder.setTitle(getArguments().getInt(TITLE_ID_KEY));
        if (!TextUtils.isEmpty(getArguments().getString(MESSAGE_KEY)))
            builder.setMessage(getArguments().getString(MESSAGE_KEY));
        builder.setPositiveButton(getArguments().getInt(YES_ID_KEY), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // `show` is the negation of the checkbox, so a ticked "don't show again" box
                // reports false.
                if (listener != null)
                    listener.onYesClicked(getTargetRequestCode(), !checkBox.isChecked());
            }
        });
        // The key is only present when `newInstance` got a no button other than -1, so a dialog
        // created with -1 has just the positive button.
        if (getArguments().containsKey(NO_ID_KEY)) {
            builder.setNegativeButton(getArguments().getInt(NO_ID_KEY), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onNoClicked(getTargetRequestCode(), !checkBox.isChecked());
                }
            });
        }
        setCancelable(false);
        return builder.create();
    }

    public interface YesNoDialogListener {

        /**
         * `requestCode` is the target request code. `show` is true when the checkbox was left
         * unticked.
         */
        void onYesClicked(int requestCode, boolean show);

        void onNoClicked(int requestCode, boolean show);
    }
}
