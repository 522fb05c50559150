/*
 * Edits a TimePreference or its subclass through a TimePicker that follows the device's 12/24-hour
 * setting. onBindDialogView splits the stored minutes with ReminderScheduler.toHourMinute to seed
 * the picker. A positive close recombines hour and minute with toMinutes and saves the result only
 * if the change listener accepts it.
 */
package pl.milerio.preference;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceDialogFragmentCompat;

import app.util.ReminderScheduler;

import pl.milerio.base.IdRes;

public class TimePreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    private TimePicker timePicker;

    public static TimePreferenceDialogFragment newInstance(String key) {
        TimePreferenceDialogFragment fragment = new TimePreferenceDialogFragment();

        Bundle bundle = new Bundle(1);
        bundle.putString("key", key);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void onBindDialogView(@NonNull View view) {
        super.onBindDialogView(view);

        timePicker = view.findViewById(IdRes.timePicker);
        // Fails early with a clear message if the dialog layout does not provide the picker id.
        if (timePicker == null) {
            throw new IllegalStateException("Dialog view must contain a TimePicker");
        }

        if (!(getPreference() instanceof TimePreference)) {
            throw new IllegalArgumentException("Preference must be type of TimePreference or TimeDurationPreference");
        }

        TimePreference timePreference = (TimePreference) getPreference();
        // Only the display mode changes here, because the picker's hour values are always 0–23.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        Pair<Integer, Integer> hourMinutePair = ReminderScheduler.toHourMinute(timePreference.getMinutes());
        timePicker.setCurrentHour(hourMinutePair.first);
        timePicker.setCurrentMinute(hourMinutePair.second);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            TimePreference timePreferenceHourMinute = (TimePreference) getPreference();
            // getCurrentHour returns the 24-hour value even in 12-hour view, so 2 PM is passed on
            // as 14.
            int value = ReminderScheduler.toMinutes(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            // The change listener can veto the new value, in which case nothing is stored.
            if (timePreferenceHourMinute.callChangeListener(value)) {
                timePreferenceHourMinute.setValue(value);
            }
        }
    }
}
