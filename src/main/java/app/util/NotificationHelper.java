/*
 * Builds, but does not post, a notification for one of three channels. On Android 8.0 and later it
 * first looks up the channel by id and creates it with high importance when it is absent. It then
 * assembles an auto-cancelling notification with expandable body text, the learning icon, the
 * default notification sound and the caller's tap intent.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.StringResources;

public class NotificationHelper {

    public static Notification buildNotification(Context context,
                                                 String title,
                                                 String body,
                                                 NotificationChannelType channelType,
                                                 PendingIntent pendingIntent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(channelType.channelId);
            // An existing channel is reused unchanged, so its name and importance stay as they
            // were at first creation.
            if (channel == null) {
                channel =
                        new NotificationChannel(channelType.channelId,
                                context.getString(channelType.channelNameRes),
                                NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Below Android 8.0 the builder ignores the channel id; from 8.0 on, the channel's
        // settings govern sound and importance.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelType.channelId)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setStyle(
                                new NotificationCompat.BigTextStyle().bigText(body))
                        .setSmallIcon(DrawableResources.ic_learning_notification)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }

    /**
     * Each constant pairs a fixed channel id with the string resource shown as the channel's name;
     * a different id creates a separate channel.
     */
    public enum NotificationChannelType {
        REMINDERS("reminder_channel", StringResources.settings_enable_learning_notifications),
        WIDGET("widget_channel", StringResources.settings_enable_widget_notifications),
        OFFERS("offers_channel", StringResources.settings_notification_channel_offers);

        public String channelId;
        public @StringRes
        int channelNameRes;

        NotificationChannelType(String channelId, @StringRes int channelNameRes) {
            this.channelId = channelId;
            this.channelNameRes = channelNameRes;
        }
    }
}
