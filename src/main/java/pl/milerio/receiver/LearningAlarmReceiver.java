package pl.milerio.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import app.util.AppPreferences;
import app.util.NotificationHelper;
import app.util.ReminderScheduler;

import pl.milerio.base.StringResources;

/**
 * Woken by the daily learning-reminder alarm that ReminderScheduler sets. It posts the reminder
 * notification, which opens the app, and sets the alarm again for the same time the next day,
 * because the alarm fires once.
 */
public class LearningAlarmReceiver extends BroadcastReceiver {

    private static final int NOTIFICATION_ID = 78;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The switch may have been turned off after the alarm was set; then nothing is shown and
        // the alarm is not set again.
        if (!AppPreferences.isLearningNotificationEnabled(context)) {
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = null;
        if (launchIntent != null) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification = NotificationHelper.buildNotification(context,
                context.getString(StringResources.application_name),
                context.getString(StringResources.continue_learning),
                NotificationHelper.NotificationChannelType.REMINDERS,
                contentIntent);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification);
        ReminderScheduler.scheduleSavedAlarm(context);
    }
}
