/*
 * Shows a NumberPicker limited to 1–20 for editing a NumberPickerPreference. onBindDialogView
 * seeds the picker from the preference's getValue. A positive close writes the picked number back,
 * but only if the change listener accepts it.
 */
package pl.milerio.preference;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceDialogFragmentCompat;

import pl.milerio.base.IdRes;

public class NumberPickerPreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    private NumberPicker numberPicker;

    public static NumberPickerPreferenceDialogFragment newInstance(String key) {
        NumberPickerPreferenceDialogFragment fragment = new NumberPickerPreferenceDialogFragment();

        Bundle bundle = new Bundle(1);
        bundle.putString("key", key);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void onBindDialogView(@NonNull View view) {
        super.onBindDialogView(view);

        numberPicker = view.findViewById(IdRes.npNumber);
        // Fails early with a clear message if the dialog layout does not provide the picker id.
        if (numberPicker == null) {
            throw new IllegalStateException("Dialog view must contain a NumberPicker");
        }

        if (!(getPreference() instanceof NumberPickerPreference)) {
            throw new IllegalArgumentException("Preference must be type of NumberPickerPreference");
        }

        NumberPickerPreference numberPickerPreference = (NumberPickerPreference) getPreference();
        // The bounds are set before the value so the seeded value is interpreted within the 1–20
        // range.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);
        numberPicker.setValue(numberPickerPreference.getValue());
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            NumberPickerPreference numberPickerPreference = (NumberPickerPreference) getPreference();
            // Only a positive close reaches this point. Cancelling leaves the stored value
            // unchanged.
            int value = numberPicker.getValue();
            if (numberPickerPreference.callChangeListener(value)) {
                numberPickerPreference.setValue(value);
            }
        }
    }
}
