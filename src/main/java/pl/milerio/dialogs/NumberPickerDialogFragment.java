/*
 * Lets the user pick a whole number from a range in a non-cancelable dialog and hands it to a
 * NumberPickerListener on OK. newInstance stores the title, the starting value and the bounds, and
 * onCreate finds the listener, target fragment first. onCreateDialog inflates the picker, keeps it
 * in a field and applies the bounds. The OK handler reads the picker's current value at click
 * time, while Cancel closes the dialog with no callback.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class NumberPickerDialogFragment extends DialogFragment {

    private NumberPickerListener listener;
    /**
     * Shared between onCreateDialog, which sets it up, and the OK handler, which reads its value
     * when clicked.
     */
    private NumberPicker numberPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(getTargetFragment() instanceof NumberPickerListener){
            listener = (NumberPickerListener) getTargetFragment();
        }
        else if(getActivity() instanceof  NumberPickerListener){
            listener = (NumberPickerListener) getActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments().getInt("PARAM_TITLE_ID"));
        builder.setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(listener != null){
                    // Gives the value on the picker at the moment of the click; a dialog opened at
                    // 5 and scrolled to 7 reports 7.
                    listener.onNumberSelected(numberPicker.getValue());
                }
            }
        });
        // With a null listener, Cancel just dismisses the dialog and the listener hears nothing.
        builder.setNegativeButton(StringResources.cancel, null);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View customView = inflater.inflate(LayoutIds.dialog_number_picker, null);

        numberPicker = customView.findViewById(IdRes.npNumber);
        // Min and max are set before the value, so the starting number is checked against the set
        // range. NumberPicker rejects a negative minimum or maximum with an
        // IllegalArgumentException.
        numberPicker.setMinValue(getArguments().getInt("PARAM_MIN_NUMBER"));
        numberPicker.setMaxValue(getArguments().getInt("PARAM_MAX_NUMBER"));
        numberPicker.setValue(getArguments().getInt("PARAM_NUMBER"));

        builder.setView(customView);

        // Only OK and Cancel close the dialog; Back and outside taps are ignored.
        setCancelable(false);

        return builder.create();
    }

    public static NumberPickerDialogFragment newInstance(@StringRes int titleResId, int number, int minNumber, int maxNumber) {
        NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("PARAM_TITLE_ID", titleResId);
        args.putInt("PARAM_NUMBER", number);
        args.putInt("PARAM_MIN_NUMBER", minNumber);
        args.putInt("PARAM_MAX_NUMBER", maxNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public interface NumberPickerListener {
        void onNumberSelected(int number);
    }

}
