/*
 * Shows a non-cancelable message with a title and a single OK button, and on OK passes a request
 * code kept in the arguments to a MessageDialogListener. The code travels in the Bundle rather
 * than through the target fragment, so an activity listener can also tell dialogs apart. onCreate
 * finds the listener, target fragment first, before onCreateDialog builds the alert.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.base.StringResources;

/**
 * Zwykły dialog z wiadomością i jednym przyciskiem OK. Tytuł i wiadomość
 * mogą byc wyznaczone podczas tworzenia za pomocą Bundle.
 * <p/>
 * Kliknięcie OK przekazuje kod żądania zapisany w argumentach do fragmentu
 * docelowego lub aktywności implementującej interfejs MessageDialogListener.
 */
public class MessageDialogFragment extends DialogFragment {

    /**
     * Stays null if neither the target fragment nor the activity implements the interface; OK then
     * only closes the dialog.
     */
    private MessageDialogListener listener;

    public static MessageDialogFragment newInstance(int titleRes, String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title_key", titleRes);
        // Plain instances report request code 0, so a listener cannot tell them apart from one
        // created with code 0.
        args.putInt("request-codee", 0);
        args.putString("message_key", message);
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageDialogFragment newInstanceWithRequestCode(int titleRes, String message, int requestCode) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title_key", titleRes);
        // Same key as in newInstance; the OK handler reads it back.
        args.putInt("request-codee", requestCode);
        args.putString("message_key", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getTargetFragment() instanceof MessageDialogListener) {
            listener = (MessageDialogListener) getTargetFragment();
        } else if (getActivity() instanceof MessageDialogListener) {
            listener = (MessageDialogListener) getActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments().getInt("title_key"));
        builder.setMessage(getArguments().getString("message_key"));
        builder.setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // Read from the arguments at click time, so the code lasts as long as the
                    // fragment's Bundle.
                    listener.onConfirmed(getArguments().getInt("request-codee"));
                }
            }
        });
        // Back and outside taps are ignored, so the user can close the dialog only with OK.
        setCancelable(false);
        return builder.create();
    }

    public interface MessageDialogListener {

        void onConfirmed(int requestCode);
    }
}
