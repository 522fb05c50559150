/*
 * Tells the user a feature needs premium and offers to open the premium screen. The caller's text
 * is inserted as the format argument of a message resource. The buy button starts the premium
 * activity, the other button only closes the dialog, and the dialog cannot be dismissed with Back
 * or an outside tap.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.base.StringResources;
import pl.milerio.view.premium.PremiumActivity;

public class PremiumDialogFragment extends DialogFragment {

    public static PremiumDialogFragment newInstance(String message) {
        PremiumDialogFragment dialogFragment = new PremiumDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE_KEY", message);

        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString("MESSAGE_KEY");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(StringResources.no_premium_dialog_title);
        // The message from newInstance fills the resource's format placeholder rather than being
        // shown on its own.
        builder.setMessage(getString(StringResources.no_premium_dialog_msg, message));
        builder.setPositiveButton(StringResources.no_premium_dialog_buy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the premium screen; AlertDialog closes the dialog itself after the click.
                startActivity(new PremiumActivity.IntentBuilder(getActivity()));
            }
        });
        builder.setNegativeButton(StringResources.no_premium_dialog_not_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });
        setCancelable(false);
        return builder.create();
    }

}
