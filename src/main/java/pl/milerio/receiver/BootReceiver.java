package pl.milerio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppPreferences;
import app.util.ReminderScheduler;

/**
 * Alarms do not survive a reboot, so this sets the learning-reminder alarm again once the device
 * has started. BootReceiverToggle enables it only while a reminder is scheduled.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && AppPreferences.isLearningNotificationEnabled(context)) {
            ReminderScheduler.scheduleSavedAlarm(context);
        }
    }
}
