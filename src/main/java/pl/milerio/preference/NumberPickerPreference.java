/*
 * Stores a single integer setting, shows it as the preference summary and persists it as an int.
 * NumberPickerPreferenceDialogFragment reads the current value through getValue and writes the
 * user's choice back through setValue.
 */
package pl.milerio.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class NumberPickerPreference extends DialogPreference
{
    /**
     * The field is boxed so null can mean "not initialised yet", and getValue then falls back to
     * 1.
     */
    Integer value;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        initButtons();
    }

    private void initButtons() {
        setPositiveButtonText(StringResources.ok);
        setNegativeButtonText(StringResources.cancel);
    }

    @Override
    public int getDialogLayoutResource() {
        return LayoutIds.dialog_pref_number_picker;
    }

    public int getValue(){
        return this.value != null ? this.value : 1;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default as an int, using 0 when the attribute is absent.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // The fallback comes from a Number default cast to Integer, a string default parsed as an
        // int, or 1 when the default is null. For example, "5" becomes 5.
        int value = defaultValue instanceof Number ? (Integer)defaultValue : defaultValue != null ? Integer.parseInt(defaultValue.toString()) : 1;

        if (restoreValue) {
            this.value = getPersistedInt(value);
        } else {
            // Without a persisted value to restore, the raw default from XML is used directly.
            this.value = ((Integer) defaultValue).intValue();
        }
        this.setSummary(String.valueOf(this.value));
    }

    /**
     * Updates the field, the summary and the persisted int together, so all three stay in step.
     */
    public void setValue(int value) {
        this.value = value;
        this.setSummary(String.valueOf(value));
        persistInt(value);
    }
}
