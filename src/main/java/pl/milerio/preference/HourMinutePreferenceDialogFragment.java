/*
 * Lets the user edit a TimePreference's stored minute count with two NumberPickers, one for hours
 * 0–23 and one for minutes 0–59. onBindDialogView splits the stored minutes with
 * ReminderScheduler.toHourMinute to seed the pickers. A positive close recombines them with
 * toMinutes and saves the result only if the preference's change listener accepts it.
 */
package pl.milerio.preference;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceDialogFragmentCompat;

import app.util.ReminderScheduler;

import pl.milerio.base.IdRes;

public class HourMinutePreferenceDialogFragment extends PreferenceDialogFragmentCompat {

	NumberPicker hoursPicker;
	NumberPicker minutesPicker;
	
	public static HourMinutePreferenceDialogFragment newInstance(String key) {
		HourMinutePreferenceDialogFragment fragment = new HourMinutePreferenceDialogFragment();
		
		Bundle bundle = new Bundle(1);
		// PreferenceDialogFragmentCompat reads the argument named "key" to find which preference
		// this dialog edits.
		bundle.putString("key", key);
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	@Override
	protected void onBindDialogView(@NonNull View view) {
		super.onBindDialogView(view);

		// The type is checked before the cast, so TimeDurationPreference also passes as a
		// subclass.
		if(!(getPreference() instanceof TimePreference)) {
			throw new IllegalArgumentException("Preference must be type of TimePreference or TimeDurationPreference");	
		}
		
		TimePreference timePreference = (TimePreference) getPreference();
		
		hoursPicker = view.findViewById(IdRes.npHours);
		minutesPicker = view.findViewById(IdRes.npMinutes);
		// Only the maximums are set, and the minimums stay at NumberPicker's default of 0.
		hoursPicker.setMaxValue(23);
		minutesPicker.setMaxValue(59);
		Pair<Integer, Integer> hourMinutePair = ReminderScheduler.toHourMinute(timePreference.getMinutes());
		hoursPicker.setValue(hourMinutePair.first);
		minutesPicker.setValue(hourMinutePair.second);
	}

	@Override
	public void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			TimePreference timePreference = (TimePreference) getPreference();

			int value = ReminderScheduler.toMinutes(hoursPicker.getValue(), minutesPicker.getValue());
			// The change listener can veto the new value, in which case nothing is stored.
			if (timePreference.callChangeListener(value)) {
				timePreference.setValue(value);
			}
		}
	}

}
