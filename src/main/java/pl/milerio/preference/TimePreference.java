/*
 * Stores a time of day as a count of minutes in an int, persists it and shows it as the summary in
 * the device's time format. Dialog fragments read the value through getMinutes and save through
 * setValue. Subclasses can change both the summary format and the dialog layout by overriding
 * formatTime and getDialogLayoutResource.
 */
package pl.milerio.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import java.util.Calendar;
import java.util.Date;

import pl.milerio.base.AttrIds;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class TimePreference extends DialogPreference {

    /**
     * Total minutes, for example 7:30 is stored as 450.
     */
    protected int minutes;

    public TimePreference(Context context) {
        this(context, null);
    }

    public TimePreference(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.dialogPreferenceStyle);
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyle) {
        // A single style argument is reused as both the style attribute and the style resource.
        this(context, attrs, defStyle, defStyle);
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initButtons();
    }

    private void initButtons() {
        setPositiveButtonText(StringResources.ok);
        setNegativeButtonText(StringResources.cancel);
    }

    public int getMinutes() {
        return this.minutes;
    }

    @Override
    public int getDialogLayoutResource() {
        return LayoutIds.dialog_pref_time;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default as an int, using 0 when the attribute is absent.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // Both branches go through setValue, so the summary is refreshed and the value is
        // persisted. When restoring, the current field value is the fallback if nothing is stored.
        setValue(restoreValue ? getPersistedInt(this.minutes) : (Integer) defaultValue);
    }

    protected String formatTime(int totalMinutes) {
        // Example: 450 splits into hours 7 and minutes 30.
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        Calendar cal = Calendar.getInstance();//use Calendar instance
        cal.set(Calendar.YEAR, 1);
        cal.set(Calendar.MONTH, 2);
        cal.set(Calendar.DAY_OF_MONTH, 5);
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.MINUTE, minutes);

        // The device's time format decides 12- or 24-hour output, so 450 shows as "7:30 AM" or
        // "07:30" depending on the setting.
        return DateFormat.getTimeFormat(getContext()).format(new Date(cal.getTimeInMillis()));
    }

    /**
     * The field is set before the summary, because formatTime reads the new value, and only then
     * is it persisted.
     */
    public void setValue(int value) {
        this.minutes = value;
        this.setSummary(formatTime(minutes));
        persistInt(value);
    }
}
