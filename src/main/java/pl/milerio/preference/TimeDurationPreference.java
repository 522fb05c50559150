/*
 * Works like TimePreference, storing minutes and sharing its value handling, but shows the value
 * as a fixed 24-hour HH:mm duration and uses its own dialog layout. The constructors chain down to
 * the four-argument one.
 */
package pl.milerio.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.milerio.base.AttrIds;
import pl.milerio.base.LayoutIds;

public class TimeDurationPreference extends TimePreference {

    public TimeDurationPreference(Context context) {
        this(context, null);
    }

    public TimeDurationPreference(Context context, AttributeSet attrs) {
        // The default style attribute is passed on, and the next constructor reuses it as the
        // style resource.
        this(context, attrs, AttrIds.dialogPreferenceStyle);
    }

    public TimeDurationPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, defStyle);
    }

    public TimeDurationPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected String formatTime(int totalMinutes) {
        // Example: 90 total minutes gives hours 1 and minutes 30, which formats as "01:30".
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        Calendar cal = Calendar.getInstance();//use Calendar instance
        // A fixed date is set so only the hour and minute affect the output. Because Calendar is
        // lenient by default, 1500 minutes sets hour 25, which rolls into the next day and prints
        // "01:00".
        cal.set(Calendar.YEAR, 1);
        cal.set(Calendar.MONTH, 2);
        cal.set(Calendar.DAY_OF_MONTH, 5);
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.MINUTE, minutes);
        // The "HH" pattern gives 24-hour output whatever the device's 12/24-hour setting is.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(cal.getTimeInMillis()));
    }

    @Override
    public int getDialogLayoutResource() {
        return LayoutIds.dialog_pref_time_duration;
    }
}
