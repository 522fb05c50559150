/*
 * Schedules a daily learning reminder as one exact wake-up alarm aimed at LearningAlarmReceiver.
 * The boot receiver is enabled while an alarm is set and disabled on cancel. The class also
 * starts, checks and stops the widget service. Reminder times are minutes since midnight,
 * converted with toHourMinute and toMinutes.
 */
package app.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import java.util.Calendar;

import pl.milerio.base.MilerioApplication;
import pl.milerio.receiver.LearningAlarmReceiver;
import pl.milerio.view.widget.LearnboxWidgetService;

/**
 * Manages the learning-reminder alarm and the background widget service.
 */
public class ReminderScheduler {

	/**
	 * Takes the enabled flag and saved time through the application instance, so callers pass no
	 * context.
	 */
	public static void ensureScheduled() {
		MilerioApplication app = MilerioApplication.getInstance();
		if (AppPreferences.isLearningNotificationEnabled(app)) {
			scheduleSavedAlarm(app);
		}
	}

	public static void scheduleAlarmAt(Context context, int reminderTime) {
		Pair<Integer, Integer> hourMinute = toHourMinute(reminderTime);
		Calendar timeToWakeup = Calendar.getInstance();
		timeToWakeup.set(Calendar.HOUR_OF_DAY, hourMinute.first);
		timeToWakeup.set(Calendar.MINUTE, hourMinute.second);
		timeToWakeup.set(Calendar.SECOND, 0);
		// A time already passed today moves to tomorrow; e.g. at 09:00, a reminderTime of 510
		// (08:30) is set for tomorrow 08:30. setExact fires only once.
		if (timeToWakeup.before(Calendar.getInstance())) {
			timeToWakeup.add(Calendar.DATE, 1);
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Request code 0 and the same receiver intent make every call share one PendingIntent, so
		// a new alarm replaces the previous one and cancelAlarm can match it.
		PendingIntent alarmIntent = createAlarmIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeToWakeup.getTimeInMillis(), alarmIntent);
		BootReceiverToggle.enableBootReceiver(context);

	}

	public static void scheduleSavedAlarm(Context context) {
		int reminderTime = AppPreferences.getLearningNotificationTime(context);
		scheduleAlarmAt(context, reminderTime);
	}

	public static void startWidgetService(Context context) {
		try {
			// From Android 8.0 a background start must go through startForegroundService; an
			// IllegalStateException from either start is printed and not rethrown.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(new Intent(context, LearnboxWidgetService.class));
			} else {
				context.startService(new Intent(context, LearnboxWidgetService.class));
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when the service already appears among running services, and true only after
	 * issuing a start.
	 */
	public static boolean startWidgetIfStopped(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (LearnboxWidgetService.class.getName().equals(service.service.getClassName())) {
				return false;
			}
		}
		startWidgetService(context);
		return true;
	}

	private static PendingIntent createAlarmIntent(Context context, int flag) {
		Intent notificationIntent = new Intent(context, LearningAlarmReceiver.class);
		return PendingIntent.getBroadcast(context, 0, notificationIntent, flag);
	}

	/**
	 * 1335 gives (22, 15); toMinutes performs the inverse.
	 */
	public static Pair<Integer, Integer> toHourMinute(int reminderTime) {
		return new Pair<>(reminderTime / 60, reminderTime % 60);
	}

	/**
	 * Returns true only when the setting is on and the time falls strictly between the night-mode
	 * end hour and start hour on its own day. E.g. end 7 and start 22 give true at 12:00, and
	 * false at 23:00 or exactly 07:00.
	 */
	public static boolean isWithinActiveHours(Calendar scheduledNightMode, Context context) {
		if (!AppPreferences.isLearnboxWidgetDontShowBetweenHours(context)) {
			return false;
		}
		Calendar dontShowFrom = Calendar.getInstance();
		dontShowFrom.setTimeInMillis(scheduledNightMode.getTimeInMillis());
		dontShowFrom.set(Calendar.MINUTE, 0);
		dontShowFrom.set(Calendar.SECOND, 0);
		dontShowFrom.set(Calendar.HOUR_OF_DAY, AppPreferences.getNightModeEndHour());

		Calendar dontShowTo = Calendar.getInstance();
		dontShowTo.setTimeInMillis(scheduledNightMode.getTimeInMillis());
		dontShowTo.set(Calendar.MINUTE, 0);
		dontShowTo.set(Calendar.SECOND, 0);
		dontShowTo.set(Calendar.HOUR_OF_DAY, AppPreferences.getNightModeStartHour());

		return scheduledNightMode.after(dontShowFrom) && scheduledNightMode.before(dontShowTo);
	}

	public static void cancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent alarmIntent = createAlarmIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(alarmIntent);
		// Cancelling the PendingIntent itself as well invalidates it for any other holder.
		alarmIntent.cancel();
		BootReceiverToggle.disableBootReceiver(context);
	}

	public static void stopWidgetService(Context context) {
		context.stopService(new Intent(context, LearnboxWidgetService.class));
	}

	public static int toMinutes(int hours, int minutes) {
		return hours * 60 + minutes;
	}

}
