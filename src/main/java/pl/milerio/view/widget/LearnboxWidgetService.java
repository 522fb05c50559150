/*
 * Keeps an ongoing notification that summarizes the user's learning stats, and opens a flashcard
 * quiz over the home screen when the device is unlocked and the rules allow it. onCreate sets up
 * the notification channel, shows the notification (as a foreground one from Android O), registers
 * actionReceiver for screen, unlock and tap broadcasts, and starts the first load. loadFlashcards
 * fills the shared flashcards and widgetExtra fields, which showNotification, the receiver and
 * tryStartQuiz all read. EventBus events for reload, snooze, snooze reset and closed settings
 * re-enter the same paths. Because it extends NotificationListenerService, onNotificationPosted
 * records when other apps post notifications.
 */
package pl.milerio.view.widget;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import app.util.ToastHelper;
import app.util.events.WidgetSettingsClosedEvent;
import app.util.common.events.SnoozeEvent;
import app.util.common.events.SnoozeResetEvent;
import app.util.cache.DataCache;
import app.util.ReminderScheduler;
import app.util.NightModeScheduler;
import app.util.NotificationHelper;
import app.util.AppPreferences;
import app.util.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderWidgetApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.WidgetExtraModel;
import pl.milerio.connection.model.WidgetListContainerModel;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.flashcards.quiz.QuizWidgetActivity;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;

public class LearnboxWidgetService extends NotificationListenerService {

    private static final String TAG = LearnboxWidgetService.class.getSimpleName();

    /**
     * Set in onCreate, but isInterruptionFilterActive and tryStartQuiz may replace it with the
     * NotificationManager of the context they are given.
     */
    private NotificationManager notificationManager;
    /**
     * Last list from the server. It is null before the first successful load and after a
     * ReloadEvent, so every reader checks hasFlashcards first.
     */
    private List<FlashcardModel> flashcards;
    /**
     * Stats shown in the notification and the folder id passed to the quiz. It is only overwritten
     * when a response carries one, so an older value survives a response without it.
     */
    private WidgetExtraModel widgetExtra;
    private NotificationHelper.NotificationChannelType notificationChannel;
    /**
     * Time another app last posted a notification. wasNotifiedRecently reads it to hold back the
     * quiz.
     */
    private DateTime lastNotificationTime;

    /**
     * A single receiver handles every action added to the filter in onCreate, including the
     * notification's own tap broadcast.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SCREEN_OFF is only in the filter when the screen was on at onCreate, so a service
            // created with the screen off never reloads on screen-off.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF: {
                    // Reload flashcards unless they are present and were already loaded today
                    if (hasFlashcards() && AppPreferences.wasLearnboxWidgetLoadedToday(LearnboxWidgetService.this)) {
                        break;
                    }
                    loadFlashcards();
                    break;
                }
                case Intent.ACTION_POWER_CONNECTED:
                case Intent.ACTION_SCREEN_ON: {
                    break;
                }
                case "ACTION_OPEN_WIDGET": {
                    // Tapping the notification always ends a snooze, even when there are no
                    // flashcards to show. In that case the notification is not refreshed and can
                    // still show the snoozed text.
                    AppPreferences.clearLearnboxWidgetPauseUntil(LearnboxWidgetService.this);
                    if (hasFlashcards()) {
                        // The quiz reads the list back from DataCache under the same key the
                        // intent carries, so the two strings must match.
                        DataCache.getInstance().put("FlashcardsKey", flashcards);
                        ActivityOptions options = ActivityOptions
                                .makeCustomAnimation(context, R.anim.widget_slide_from_bottom,
                                        R.anim.widget_slide_to_bottom);
                        // toggleNightMode posts its preference change, so it takes effect after
                        // the quiz has been started here.
                        toggleNightMode();
                        context.startActivity(new QuizWidgetActivity.QuizWidgetIntent("FlashcardsKey",
                                widgetExtra.getFolderId(),
                                context), options.toBundle());
                        showNotification();
                    }
                    break;
                }
                case Intent.ACTION_USER_PRESENT: {
                    // USER_PRESENT only tries the quiz when MilerioApplication reports being in
                    // the foreground. tryStartQuiz then applies its own checks.
                    if (MilerioApplication.getInstance().isInForeground()) {
                        tryStartQuiz(context);
                    }
                    break;
                }
                case Intent.ACTION_USER_UNLOCKED: {
                    break;
                }
            }
        }
    };

    /**
     * Resolves the default activity for the HOME intent and returns its package name, which is the
     * launcher the user currently has set.
     */
    private String getHomePackageName() {
        final PackageManager packageManager = getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.activityInfo.packageName;
    }

    private boolean hasFlashcards() {
        return flashcards != null && !flashcards.isEmpty();
    }

    /**
     * Compares what getTopActivityName returns with the launcher package. When usage stats are off
     * or not granted, getForegroundPackage itself returns the launcher package, so this check then
     * always passes.
     */
    private boolean isHomeActivityForeground() {
        return getTopActivityName(this).equals(getHomePackageName());
    }

    /**
     * True only when the "don't show after notification" preference is on and another app posted a
     * notification less than 15000 ms ago. For example, a message posted 9 s before unlock blocks
     * the quiz, while one posted 20 s before does not.
     */
    private boolean wasNotifiedRecently() {
        if (lastNotificationTime != null) {
            Log.v(TAG, "notificationTime:" + (DateTime.now().getMillis() - lastNotificationTime.getMillis()));
        }
        return lastNotificationTime != null &&
                AppPreferences.isLearnboxWidgetDontShowAfterNotification(this) &&
                DateTime.now().getMillis() - lastNotificationTime.getMillis() < 15000L;
    }

    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        return powerManager != null && powerManager.isScreenOn();
    }

    /**
     * Fetches flashcards asynchronously. The request size and source are read from preferences
     * when the call is built. On success it replaces the list, refreshes the notification and
     * stores today's load date. A failure only logs, so the next screen-off retries because the
     * date was not saved.
     */
    private void loadFlashcards() {
        MilerioApplication.getInstance().getConnectionManager().execute(new ApiCallback<WidgetListContainerModel<FlashcardModel>, FolderWidgetApi>() {
            @Override
            public void onSuccess(final WidgetListContainerModel<FlashcardModel> res) {
                if (res.getWidgetExtraModel() != null) {
                    widgetExtra = res.getWidgetExtraModel();
                }
                flashcards = res.getItems();
                showNotification();
                AppPreferences.saveLearnboxWidgetLastLoadDate(LearnboxWidgetService.this);
            }

            @Override
            public void onError(final Exception e) {
                Log.e(TAG, "Learnbox widget; Load courses failed", e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public retrofit2.Call<WidgetListContainerModel<FlashcardModel>> createCall(final FolderWidgetApi api) {
                int flashcardsCount = AppPreferences.getLearnboxWidgetFlashcardsCount(getApplicationContext());
                String source = AppPreferences.getLearnboxWidgetSource(getApplicationContext());
                return api.getWidgetFlashcards(ImageSizesModel.getFlashcardAppropriateSize(), flashcardsCount, source);
            }
        }, FolderWidgetApi.class);
    }

    /**
     * Builds and posts the notification under id 77, the same id startForeground and
     * cancelNotification use. It needs notificationChannel and notificationManager, so it may only
     * run after onCreate has set them. The snooze text wins over the stats. With no snooze and no
     * widgetExtra, only the fixed sub text is shown.
     */
    private Notification showNotification() {
        String contentTitle = null;
        String contentText = null;
        String subText = null;

        if (AppPreferences.isLearnboxWidgetPaused(this)) {
            Calendar now = Calendar.getInstance();
            Calendar until = Calendar.getInstance();
            until.setTimeInMillis(AppPreferences.getLearnboxWidgetPauseUntil(this));
            DateFormat dateFormat;
            // A pause that ends today shows only a short time. Any other end moment adds the date,
            // for example a snooze set at 23:30 for 2 hours.
            if ((now.get(Calendar.DAY_OF_YEAR) == until.get(Calendar.DAY_OF_YEAR)) && (now.get(Calendar.YEAR) == until.get(Calendar.YEAR))) {
                dateFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
            } else {
                dateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT);
            }
            subText = getString(R.string.learnbox_widget_snoozed_until, dateFormat.format(new Date(AppPreferences.getLearnboxWidgetPauseUntil(this))));
            contentTitle = subText;
            contentText = getString(R.string.learnbox_widget_turn_off_snooze);
        } else if (widgetExtra != null) {
            String[] positive = getResources().getStringArray(R.array.emoticons_positive);
            String[] negative = getResources().getStringArray(R.array.emoticons_negative);
            // Fewer than two aku entries or no drops leaves no day-to-day change to show. The
            // title then shows the drop count, with three negative emoticons if drops are not ok,
            // or the generic title when drops are 0 or below.
            if (widgetExtra.getAku().size() < 2 || widgetExtra.getDrops() <= 0) {
                if (widgetExtra.getDrops() > 0) {
                    contentTitle = getResources().getQuantityString(R.plurals.my_courses_drops_label, widgetExtra.getDrops(), widgetExtra.getDrops());
                    if (!widgetExtra.isDropsOk()) {
                        contentTitle += String.format(" %s", negative[0] + negative[0] + negative[0]);
                    }
                } else {
                    contentTitle = getString(R.string.settings_learnbox_widget_notification_title);
                }
            } else {
                // Index 0 is taken as today's value and index 1 as the previous one. For aku [12,
                // 9], change is 3 and the text ends with " (+3)".
                int aduToday = widgetExtra.getAku().get(0);
                int change = aduToday - widgetExtra.getAku().get(1);

                if (aduToday > 0) {
                    contentText = String.format(Locale.getDefault(), getString(R.string.learnbox_widget_aku), aduToday);
                    // A change of zero leaves contentTitle null, so only the text line is set.
                    if (change != 0) {
                        String plus = change > 0 ? "+" : "";
                        contentText += String.format(Locale.getDefault(), " (%s%d)", plus, change);
                        contentTitle = getResources().getQuantityString(R.plurals.my_courses_drops_label, widgetExtra.getDrops(), widgetExtra.getDrops());
                        if (widgetExtra.isDropsOk()) {
                            contentTitle += " ";
                            // One positive emoticon is added per character of the change as a
                            // string, so 15 gives two and -3 gives two (the minus counts). With
                            // drops 4 they come from positive[4 % n] and positive[5 % n].
                            for (int i = 0; i < String.valueOf(change).length(); i++) {
                                contentTitle += String.format("%s", positive[(widgetExtra.getDrops() + i) % positive.length]);
                            }
                        } else {
                            contentTitle += String.format(" %s", negative[0] + negative[0] + negative[0]);
                        }
                    }
                } else {
                    contentText = getString(R.string.settings_learnbox_widget_notification);
                }
            }
        }

        // The tap sends a broadcast that actionReceiver handles through its ACTION_OPEN_WIDGET
        // case. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across refreshes.
        Intent intent = new Intent("ACTION_OPEN_WIDGET");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, notificationChannel.channelId)
                        .setSubText(getString(R.string.learnbox_widget_title))
                        .setContentIntent(pendingIntent)
                        .setOnlyAlertOnce(true)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.ic_learning_notification);
        if (contentTitle != null) {
            notificationBuilder.setContentTitle(contentTitle);
        }
        if (contentText != null) {
            notificationBuilder.setContentText(contentText);
        }
        // Colour follows drops: 0 gives blue, ok drops give green, and anything else, including
        // negative counts, gives red.
        if (widgetExtra != null) {
            if (widgetExtra.getDrops() == 0) {
                notificationBuilder.setColor(ContextCompat.getColor(this, R.color.accent_blue));
            } else if (widgetExtra.isDropsOk()) {
                notificationBuilder.setColor(ContextCompat.getColor(this, R.color.button_green));
            } else {
                notificationBuilder.setColor(ContextCompat.getColor(this, R.color.button_red));
            }
        }
        Notification notification = notificationBuilder.build();
        notificationManager.notify(77, notification);
        return notification;

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The super binding has to be returned so the system can connect the notification
        // listener.
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // onCreate and a fresh load.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        notificationChannel = NotificationHelper.NotificationChannelType.WIDGET;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is only created when missing, so an existing channel and any user
            // changes to it are left alone. IMPORTANCE_LOW keeps refreshes silent.
            NotificationChannel channel = notificationManager.getNotificationChannel(notificationChannel.channelId);
            if (channel == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(notificationChannel.channelId,
                        getString(notificationChannel.channelNameRes), NotificationManager.IMPORTANCE_LOW));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the service runs in the foreground with the same notification that
            // later refreshes replace.
            startForeground(77, showNotification());
        }
        IntentFilter filter = new IntentFilter();
        if (isScreenOn()) {
            filter.addAction(Intent.ACTION_SCREEN_OFF);
        }
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_USER_UNLOCKED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction("ACTION_OPEN_WIDGET");
        registerReceiver(actionReceiver, filter);
        // The first load runs last, so its result finds the receiver registered and the
        // notification already posted.
        loadFlashcards();
    }

    @Override
    public void onDestroy() {
        // Each registration from onCreate is undone here, and the ongoing notification is removed.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(actionReceiver);
        cancelNotification();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadAnswersService.ReloadEvent ignored) {
        // Clearing the list first makes hasFlashcards false until the new load returns, so neither
        // the tap nor an unlock can open the quiz with old cards.
        flashcards = null;
        loadFlashcards();
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        // Only other apps' notifications count, so this service's own refreshes never hold back
        // the quiz.
        if (!sbn.getPackageName().equals(getPackageName())) {
            lastNotificationTime = DateTime.now();
        }
    }

    @Override
    public void onNotificationRemoved(final StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    /**
     * Starts the quiz only when every gate passes: not in the hours ReminderScheduler reports and
     * no blocking interruption filter; cards loaded today; not snoozed; launcher in front; no
     * recent notification from another app; and QuizActivity not already active. The cards go to
     * DataCache under the key the intent carries.
     */
    private void tryStartQuiz(Context context) {
        // When this early check fails, toasts with the current interruption filter value are shown
        // and nothing else happens.
        if (ReminderScheduler.isWithinActiveHours(Calendar.getInstance(), this) || isInterruptionFilterActive(context)) {
            Log.v(TAG, "Learnbox widget ignored, because appeared in forbidden hours or in not disturb mode");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                //noinspection ConstantConditions
                Toast.makeText(context, "Interruption filter:" + notificationManager.getCurrentInterruptionFilter(), Toast.LENGTH_LONG).show();
            }
            Toast.makeText(this, "Tryb Dnd", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean paused = AppPreferences.isLearnboxWidgetPaused(context);
        if (hasFlashcards() &&
                AppPreferences.wasLearnboxWidgetLoadedToday(this) &&
                isAllowedToShow() &&
                !paused &&
                isHomeActivityForeground() &&
                !wasNotifiedRecently() &&
                !QuizActivity.active) {
            DataCache.getInstance().put("FlashcardsKey", flashcards);
            ActivityOptions options = ActivityOptions
                    .makeCustomAnimation(context, R.anim.widget_slide_from_bottom,
                            R.anim.widget_slide_to_bottom);
            toggleNightMode();
            context.startActivity(new QuizWidgetActivity.QuizWidgetIntent("FlashcardsKey",
                    widgetExtra.getFolderId(),
                    context), options.toBundle());
            // The last use time is saved only when the quiz is actually started.
            AppPreferences.saveLearnboxWidgetLastUseTime(this);
            showNotification();
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.CLICK, "Start", "learnbox_widget_start", null);
        }
    }

    private void cancelNotification() {
        notificationManager.cancel(77);
    }

    /**
     * Starts no quiz itself. It asks NightModeScheduler whether the mode should switch now, shows
     * a toast, and posts the preference and mode change through a Handler. That way the change
     * runs after the current broadcast or event handling has finished.
     */
    private void toggleNightMode() {
        switch (NightModeScheduler.resolveNightModeChange(MilerioApplication.getInstance())) {
            case TURNED_ON:
                ToastHelper.showToast(MilerioApplication.getInstance(), getString(R.string.main_turning_on_night_mode), Toast.LENGTH_LONG);
                new Handler().post(() -> {
                    AppPreferences.setNightMode(this, true);
                    NightModeScheduler.setNightMode(true);
                });
                break;
            case TURNED_OFF:
                ToastHelper.showToast(MilerioApplication.getInstance(), getString(R.string.main_turning_off_night_mode), Toast.LENGTH_LONG);
                new Handler().post(() -> {
                    AppPreferences.setNightMode(this, false);
                    NightModeScheduler.setNightMode(false);
                });
                break;
        }
    }

    /**
     * Same test as the first check in tryStartQuiz, run again as part of its main condition.
     */
    private boolean isAllowedToShow() {
        return !ReminderScheduler.isWithinActiveHours(Calendar.getInstance(), this) && !isInterruptionFilterActive(this);
    }

    /**
     * Always false below Android M or when the "don't show in do not disturb" preference is off.
     * Otherwise true for any filter other than INTERRUPTION_FILTER_ALL and the value 5.
     */
    private boolean isInterruptionFilterActive(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (AppPreferences.isLearnboxWidgetDontShowInNotDisturb(context)) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //noinspection ConstantConditions
            return notificationManager != null
                    && (notificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL)
                    && (notificationManager.getCurrentInterruptionFilter() != 5);
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WidgetSettingsClosedEvent event) {
        tryStartQuiz(this);
    }

    /**
     * Below Lollipop it returns the class name of the top activity of the most recent task. From
     * Lollipop on it returns a package name from getForegroundPackage. Any exception gives "",
     * which never equals the launcher package.
     */
    public String getTopActivityName(Context context) {
        String topActivity;
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo;
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                runningTaskInfo = am.getRunningTasks(1);
                ComponentName componentName = runningTaskInfo.get(0).topActivity;
                topActivity = componentName.getClassName();
            } else {
                topActivity = getForegroundPackage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            topActivity = "";
        }
        return topActivity;
    }

    // Falls back to the home launcher package when usage stats are not available
    private String getForegroundPackage(Context context) {
        String packageName = "";
        try {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getPackageName());
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;

            if (!granted || !AppPreferences.isLearnboxWidgetStatisticsEnabled(this)) {
                return getHomePackageName();
            } else {
                long lastUsagePackage = 0;
                @SuppressLint("WrongConstant")
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
                Date currentTimeDate = new Date();
                long currentTimeMillis = currentTimeDate.getTime();
                // Interval type 0 is INTERVAL_DAILY, and the window is one minute ending now.
                List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(0, currentTimeMillis - 1000 * 60, currentTimeMillis);
                for (int position = 0; position < queryUsageStats.size(); position++) {
                    UsageStats usageStats = queryUsageStats.get(position);
                    if (usageStats.getLastTimeStamp() > lastUsagePackage) {
                        lastUsagePackage = usageStats.getLastTimeStamp();
                        packageName = usageStats.getPackageName();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return packageName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SnoozeEvent event) {
        handleSnoozeGesture(event.getSnoozeOption());
    }

    /**
     * Options 1 to 7 snooze for 5 minutes or 1, 2, 3, 4, 6 or 8 hours and log the matching
     * analytics label. Any other value leaves the pause unchanged, but the notification is still
     * refreshed and a toast with an empty message is shown.
     */
    private void handleSnoozeGesture(int snoozeOption) {
        String message = "";
        switch (snoozeOption) {
            case 1:
                message = getString(R.string.learnbox_widget_snoozed_minutes, 5);
                AppPreferences.setLearnboxWidgetPauseUntil(this, DateTime.now().plusMinutes(5).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "5MIN");
                break;
            case 2:
                message = getString(R.string.learnbox_widget_snoozed_hours, 1);
                AppPreferences.setLearnboxWidgetPauseUntil(this, DateTime.now().plusHours(1).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "1H");
                break;
            case 3:
                message = getString(R.string.learnbox_widget_snoozed_hours, 2);
                AppPreferences.setLearnboxWidgetPauseUntil(this, DateTime.now().plusHours(2).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "2H");
                break;
            case 4:
                message = getString(R.string.learnbox_widget_snoozed_hours, 3);
                AppPreferences.setLearnboxWidgetPauseUntil(this, DateTime.now().plusHours(3).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "3H");
                break;
            case 5:
                message = getString(R.string.learnbox_widget_snoozed_hours, 4);
                AppPreferences.setLearnboxWidgetPauseUntil(this, DateTime.now().plusHours(4).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "4H");
                break;
            case 6:
                message = getString(R.string.learnbox_widget_snoozed_hours, 6);
                AppPreferences.setLearnboxWidgetPauseUntil(this, DateTime.now().plusHours(6).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "6H");
                break;
            case 7:
                message = getString(R.string.learnbox_widget_snoozed_hours, 8);
                AppPreferences.setLearnboxWidgetPauseUntil(this, DateTime.now().plusHours(8).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "8H");
                break;
        }
        showNotification();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SnoozeResetEvent event) {
        // Ends the snooze and refreshes the notification at once, so the snoozed text is replaced
        // by the stats.
        AppPreferences.clearLearnboxWidgetPauseUntil(this);
        showNotification();
    }
}
