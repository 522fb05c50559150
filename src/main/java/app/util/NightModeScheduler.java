/*
 * Decides when the app's day/night theme should switch automatically. The night window comes from
 * preferences as a start in minutes since midnight plus a duration in minutes.
 * resolveNightModeChange checks the auto setting and a cooldown, then compares the current time
 * with the window and the current AppCompat default mode. It only reports a result, while
 * setNightMode applies a choice and nextSwitchTime computes the next boundary.
 */
package app.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Calendar;

import pl.milerio.base.MilerioApplication;

public class NightModeScheduler {

    public static void setNightMode(boolean shouldActivate) {
        int mode = shouldActivate ?
                AppCompatDelegate.MODE_NIGHT_YES :
                AppCompatDelegate.MODE_NIGHT_NO;
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    /**
     * Reports TURNED_ON only when inside the window while day mode is set, and TURNED_OFF only
     * when outside it while night mode is set. MODE_NIGHT_UNSPECIFIED counts as both, so it yields
     * one of those two results. Any other mode, such as following the system, yields DIDNT_CHANGE.
     */
    public static NightModeResult resolveNightModeChange(Context context) {
        if (!AppPreferences.isNightModeAuto(MilerioApplication.getInstance())) {
            return NightModeResult.DIDNT_CHANGE;
        }
        if (!isCooldownElapsed(context)) {
            return NightModeResult.DIDNT_CHANGE;
        }
        boolean nightMode = isNowInNightWindow(context);
        int currentMode = AppCompatDelegate.getDefaultNightMode();
        boolean isDayMode = matchesMode(currentMode, AppCompatDelegate.MODE_NIGHT_NO);
        boolean isNightMode = matchesMode(currentMode, AppCompatDelegate.MODE_NIGHT_YES);

        if (nightMode && isDayMode) {
            return NightModeResult.TURNED_ON;
        }
        if (!nightMode && isNightMode) {
            return NightModeResult.TURNED_OFF;
        }
        return NightModeResult.DIDNT_CHANGE;
    }

    private static boolean isNowInNightWindow(Context context) {
        return isInNightWindow(Calendar.getInstance(), context);
    }

    /**
     * from 1320 with duration 480 gives today 22:00 and tomorrow 06:00. At 23:00 today the result
     * is tomorrow 06:00, and at 10:00 today it is today 22:00. The bounds are built on the current
     * date, not on the date of timeInMillis.
     */
    public static long nextSwitchTime(long timeInMillis, Context context) {
        int from = AppPreferences.getNightModeFrom(context);
        int duration = AppPreferences.getNightModeDuration(context);
        int fromHour = from / 60;
        int fromMinute = from % 60;
        Calendar dateFrom = calendarAt(fromHour, fromMinute);
        Calendar dateTo = calendarAtOffset(duration, fromHour, fromMinute);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(timeInMillis);

        if (now.after(dateTo)) {
            dateFrom.add(Calendar.DAY_OF_YEAR, 1);
            return dateFrom.getTimeInMillis();
        }
        return now.after(dateFrom) ? dateTo.getTimeInMillis() : dateFrom.getTimeInMillis();
    }

    /**
     * A stored value of zero or less means no block; otherwise auto switching waits until the
     * current time is strictly past it.
     */
    private static boolean isCooldownElapsed(Context context) {
        long blockAutoChangeUntil = AppPreferences.getNightModeBlockAutoChangeUntil(context);
        if (blockAutoChangeUntil > 0) {
            Calendar now = Calendar.getInstance();
            Calendar blockTime = Calendar.getInstance();
            blockTime.setTimeInMillis(blockAutoChangeUntil);
            return now.after(blockTime);
        }
        return true;
    }

    private static boolean isInNightWindow(Calendar now, Context context) {
        int from = AppPreferences.getNightModeFrom(context);
        int duration = AppPreferences.getNightModeDuration(context);
        int fromHour = from / 60;
        int fromMinute = from % 60;

        Calendar dateFrom = calendarAt(fromHour, fromMinute);
        Calendar dateTo = calendarAtOffset(duration, fromHour, fromMinute);

        adjustForMidnight(now, dateFrom, dateTo);
        // Both comparisons are strict, so the exact start and end instants count as outside the
        // window.
        return now.after(dateFrom) && now.before(dateTo);
    }

    private static Calendar calendarAtOffset(int offsetFix, int fromHour, int fromMinute) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, fromHour);
        now.set(Calendar.MINUTE, fromMinute);
        // Adding the duration after setting the start lets Calendar roll into the next day; e.g.
        // 22:00 plus 480 minutes becomes 06:00 tomorrow.
        now.add(Calendar.MINUTE, offsetFix);
        now.set(Calendar.SECOND, 0);
        return now;
    }

    private static Calendar calendarAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /*
     * when the night window crosses midnight and the given time is not between its start and
     * midnight, this moves both boundaries back by a day
     */
    private static void adjustForMidnight(Calendar now, Calendar dateFrom, Calendar dateTo) {
        // Different days of year mean the window crosses midnight. Take a 22:00 to 06:00 window at
        // 03:00 today: 03:00 is not after today's 22:00, so the bounds move back to yesterday
        // 22:00 and today 06:00, which contain it.
        if (dateFrom.get(Calendar.DAY_OF_YEAR) != dateTo.get(Calendar.DAY_OF_YEAR)) {
            Calendar preMidnight = Calendar.getInstance();
            preMidnight.setTime(dateFrom.getTime());
            // HOUR_OF_DAY 24 rolls leniently to 00:00 of the next day.
            preMidnight.set(Calendar.HOUR_OF_DAY, 24);
            preMidnight.set(Calendar.MINUTE, 0);
            preMidnight.set(Calendar.SECOND, 0);

            if ((!now.after(dateFrom) || !now.before(preMidnight))
                    && preMidnight.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR) <= 1) {
                dateFrom.add(Calendar.DAY_OF_YEAR, -1);
                dateTo.add(Calendar.DAY_OF_YEAR, -1);
            }
        }
    }

    private static boolean matchesMode(int currentMode, int testedVal) {
        return currentMode == testedVal || currentMode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;
    }

    public enum NightModeResult {
        TURNED_ON,
        TURNED_OFF,
        DIDNT_CHANGE
    }
}
