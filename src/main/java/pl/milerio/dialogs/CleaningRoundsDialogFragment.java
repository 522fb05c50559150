/*
 * Lets the user pick how often a cleaning round runs: a number from 5 to 50, or "never", encoded
 * as -1. newInstance stores the current value in the arguments. onCreateDialog builds an alert
 * dialog with the radio buttons and number picker set from that value. The OK button reports the
 * choice to the target fragment through OnRoundsChosenListener.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class CleaningRoundsDialogFragment extends DialogFragment {

    private OnRoundsChosenListener roundsListener;

    RadioButton rbRounds;
    RadioButton rbNever;
    NumberPicker npRounds;

    /**
     * rounds is the current setting. -1 selects "never"; any other value selects the picker
     * option.
     */
    public static CleaningRoundsDialogFragment newInstance(int rounds) {
        CleaningRoundsDialogFragment fragment = new CleaningRoundsDialogFragment();
        Bundle args = new Bundle(1);
        args.putInt("PARAM_ROUNDS", rounds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The caller must set a target fragment that implements OnRoundsChosenListener; otherwise
        // the cast throws when the dialog attaches.
        roundsListener = (OnRoundsChosenListener) getTargetFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_cleaning_rounds, null);
        // Fills rbRounds, rbNever and npRounds, so it must come before they are used below.
        ButterKnife.bind(this, view);

        int rounds = getArguments().getInt("PARAM_ROUNDS");

        npRounds.setMinValue(5);
        npRounds.setMaxValue(50);
        // Example: rounds -1 gives picker value 5 with "never" checked, while rounds 20 gives 20
        // with the rounds option checked.
        npRounds.setValue(Math.max(5, rounds));

        rbRounds.setChecked(rounds != -1);
        rbNever.setChecked(rounds == -1);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(StringResources.settings_run_cleaning_round);
        builder.setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reports -1 when "never" is checked, otherwise the picker value in 5..50.
                roundsListener.onRoundsChosen(rbNever.isChecked() ? -1 : npRounds.getValue());
            }
        });

        builder.setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        return builder.create();
    }

    /**
     * Sets both buttons explicitly so exactly one stays checked. It is called from the radio
     * button and from its companion view vRounds.
     */
    public void onRoundsClicked() {
        rbRounds.setChecked(true);
        rbNever.setChecked(false);
    }

    public void onNeverClicked() {
        rbNever.setChecked(true);
        rbRounds.setChecked(false);
    }

    public interface OnRoundsChosenListener {
        void onRoundsChosen(int rounds);
    }

}
