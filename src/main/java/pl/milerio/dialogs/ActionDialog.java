package pl.milerio.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog whose confirmation or cancellation is reported to its target fragment together with the
 * target request code.
 */
public class ActionDialog extends DialogFragment {

    public interface Listener {
        void onDialogConfirmed(int requestCode);

        void onDialogCancelled(int requestCode);
    }
}
