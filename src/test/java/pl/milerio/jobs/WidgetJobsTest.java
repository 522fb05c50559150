package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.AppPreferences;
import pl.milerio.base.IdRes;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.connection.api.CourseApi;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.add.widget.AddFlashcardShortcutActivity;
import pl.milerio.view.flashcards.add.widget.AddFlashcardWidgetProvider;
import pl.milerio.view.flashcards.quiz.QuizWidgetActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.settings.SettingsActivity;
import pl.milerio.view.settings.SettingsFragment;
import pl.milerio.view.widget.LearnboxWidgetService;
import pl.milerio.view.widget.NotificationWidgetService;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Signs in a new user who joined a free three-card course; returns the folder id. */
    private static int joinedCourse() throws Exception {
        TestBackend.signInNewUser();
        Map<String, List<String[]>> sets = new LinkedHashMap<>();
        sets.put("Animals", Arrays.asList(new String[]{"dog", "pies"}, new String[]{"cat", "kot"}, new String[]{"cow", "krowa"}));
        int courseId = TestBackend.start().getStore().addCourse("Animals", "desc", "en", "pl", true, sets);
        return MilerioApplication.getInstance().getConnection().createApi(CourseApi.class).joinCourse(courseId).execute().body().getId();
    }

    /** The lock-screen widget service, created and with its cards loaded. */
    private static LearnboxWidgetService widgetServiceWithCards() throws Exception {
        joinedCourse();
        LearnboxWidgetService service = Robolectric.buildService(LearnboxWidgetService.class).create().get();
        TestBackend.waitFor(() -> AppPreferences.wasLearnboxWidgetLoadedToday(app()));
        return service;
    }

    /** Turns the daily reminder on or off with its switch in Settings, as the user does. */
    private static void tapReminderSwitch() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new SettingsActivity.SettingsIntent(app(), "UserProfileFragment")).setup().get();
        TestBackend.tapPreference(TestBackend.findFragment(settings.getSupportFragmentManager(), SettingsFragment.class),
                app().getString(StringResources.pref_learning_notification));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** The system's broadcast once the device has started, which the manifest's receivers get. */
    private static void bootCompleted() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    // J97
    @Test
    public void theReminderAlarmPostsTheNotificationAndRearmsForTomorrow() {
        tapReminderSwitch();

        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();

        assertNotNull(shadowOf(notifications()).getNotification(78));
        assertNotNull(alarms().peekNextScheduledAlarm());
    }

    // J97 rules: a reboot drops the alarms; the device's start sets the reminder again while it is on, not once it is off.
    @Test
    public void aRebootRearmsTheReminderOnlyWhileItIsOn() {
        tapReminderSwitch();
        alarms().getNextScheduledAlarm(); // the reboot drops it
        bootCompleted();
        assertNotNull(alarms().peekNextScheduledAlarm());

        tapReminderSwitch();
        bootCompleted();
        assertNull(alarms().peekNextScheduledAlarm());
    }

    // J98: unlocking onto the home screen slides the quiz up
    @Test
    public void theWidgetServiceKeepsItsNotificationAndOpensTheQuiz() throws Exception {
        // the device's home screen app
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        widgetServiceWithCards();
        assertNotNull(shadowOf(notifications()).getNotification(77));
        // the system ranks the app's process: cached (no quiz), then with its foreground service
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app()).getNextStartedActivity());

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();

        Intent quiz = shadowOf(app()).getNextStartedActivity();
        assertEquals(QuizWidgetActivity.class.getName(), quiz.getComponent().getClassName());
    }

    // J99: the swipe picks the snooze band: a short up-swipe 1 hour, one ending 150-300 px above the centre 2 hours, a right swipe 5 minutes.
    @Test
    public void aSwipeOnTheLockScreenQuizSnoozesTheWidgetForItsBand() throws Exception {
        widgetServiceWithCards();
        QuizWidgetActivity quiz = lockScreenQuiz();
        assertTrue(TestBackend.shows(quiz.getWindow().getDecorView(), "1 / 3"));
        long now = swipe(quiz, 0, -100);
        assertTrue(AppPreferences.isLearnboxWidgetPaused(app()));
        assertEquals(app().getString(StringResources.learnbox_widget_snoozed_hours, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(now + 3600_000L, AppPreferences.getLearnboxWidgetPauseUntil(app()), 60_000);

        now = swipe(lockScreenQuiz(), 0, -200);
        assertEquals(app().getString(StringResources.learnbox_widget_snoozed_hours, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(now + 2 * 3600_000L, AppPreferences.getLearnboxWidgetPauseUntil(app()), 60_000);

        now = swipe(lockScreenQuiz(), 140, 0);
        assertEquals(app().getString(StringResources.learnbox_widget_snoozed_minutes, 5), ShadowToast.getTextOfLatestToast());
        assertEquals(now + 5 * 60_000L, AppPreferences.getLearnboxWidgetPauseUntil(app()), 60_000);
    }

    /** Opens the lock-screen quiz as the widget's notification does (the widget service runs), with its cards loaded. */
    private static QuizWidgetActivity lockScreenQuiz() throws Exception {
        app().sendBroadcast(new Intent("ACTION_OPEN_WIDGET"));
        ShadowLooper.idleMainLooper();
        QuizWidgetActivity quiz = Robolectric.buildActivity(QuizWidgetActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> quiz.findViewById(IdRes.btnShowAnswer) != null);
        return quiz;
    }

    /**
     * Swipes on the lock-screen quiz as a finger does: down near the edge the swipe starts from
     * (the bottom, or the left for a swipe to the right), one 25 px step a frame to the point dx,
     * dy from the centre, and off. Returns the time of letting go.
     */
    private static long swipe(QuizWidgetActivity quiz, int dx, int dy) {
        View screen = quiz.getWindow().getDecorView();
        float cx = screen.getWidth() / 2f, cy = screen.getHeight() / 2f;
        float x0 = dx > 0 ? 10 : cx, y0 = dx > 0 ? cy : screen.getHeight() - 10, x1 = cx + dx, y1 = cy + dy;
        int steps = (int) Math.max(x1 - x0, y0 - y1) / 25 + 1;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= steps; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
            ShadowLooper.idleMainLooper();
        }
        long now = System.currentTimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
        return now;
    }

    private static NotificationWidgetService notificationServiceShowingACard() throws Exception {
        joinedCourse();
        // As on a device, Picasso's content provider (declared in the manifest) gives it its context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The round task's background step runs at once (here it only warms the image cache).
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NotificationWidgetService service = Robolectric.buildService(NotificationWidgetService.class).create().get();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The card shows at the first screen-on after the round was loaded.
        TestBackend.waitFor(() -> {
            app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            ShadowLooper.idleMainLooper();
            return shadowOf(notifications()).getNotification(77) != null;
        });
        return service;
    }

    /** Taps a button of the expanded notification as the notification shade shows it. */
    private static void tapInNotification(int id) throws Exception {
        android.app.Notification shown = shadowOf(notifications()).getNotification(77);
        android.app.Activity shade = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout holder = new android.widget.FrameLayout(shade);
        shade.setContentView(holder);
        holder.addView(shown.bigContentView.apply(shade, holder));
        TestBackend.tap(holder.findViewById(id));
    }

    // J100
    @Test
    public void cardsAreGradedFromTheNotificationUntilTheRoundEnds() throws Exception {
        notificationServiceShowingACard();
        for (int i = 0; i < 3; i++) {
            tapInNotification(IdRes.btnShowAnswer);
            tapInNotification(IdRes.btnAnswerPositive);
        }
        assertNotNull(shadowOf(notifications()).getNotification(77));
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(notifications()).getNotification(77));
    }

    // J100 rules: a missed card keeps the notification for a next round.
    @Test
    public void aMissedCardComesBackInTheNextRound() throws Exception {
        notificationServiceShowingACard();
        tapInNotification(IdRes.btnShowAnswer);
        tapInNotification(IdRes.btnAnswerNegative);
        for (int i = 0; i < 2; i++) {
            tapInNotification(IdRes.btnShowAnswer);
            tapInNotification(IdRes.btnAnswerPositive);
        }
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(shadowOf(notifications()).getNotification(77));

        // The summary's Next starts the round of the missed card.
        tapInNotification(IdRes.btnShowAnswer);
        tapInNotification(IdRes.btnShowAnswer);
        tapInNotification(IdRes.btnAnswerPositive);
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(notifications()).getNotification(77));
    }

    // J101
    @Test
    public void theMyCoursesWidgetCardTurnsTheWidgetOn() throws Exception {
        joinedCourse();
        TestBackend.storePremium();
        ShadowSettings.setCanDrawOverlays(true);
        // on a device the manifest merger starts Picasso's provider, which hands Picasso its context
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "pl.milerio.base.com.squareup.picasso");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new MainActivity.MainIntent(false, app())).setup().get();
        View card = TestBackend.myCoursesRow(main, row -> row.findViewById(pl.milerio.base.R.id.widgetView) != null);
        assertTrue(TestBackend.shows(card, "Turn on the lock-screen widget?"));
        assertEquals("Turn on", ((android.widget.TextView) card.findViewById(IdRes.btnPositive)).getText().toString());

        TestBackend.tap(card.findViewById(IdRes.btnPositive));

        boolean started = false;
        for (Intent service = shadowOf(app()).getNextStartedService(); service != null; service = shadowOf(app()).getNextStartedService()) {
            started |= LearnboxWidgetService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(started);
        assertEquals(app().getString(StringResources.learnbox_widget_turn_on_text), ShadowToast.getTextOfLatestToast());
    }

    // J102
    @Test
    public void theHomeWidgetAndShortcutOpenTheAddFlashcardForm() throws Exception {
        // the home screen shows the widget; a tap on it starts the shortcut screen
        AppWidgetManager widgets = AppWidgetManager.getInstance(app());
        int id = shadowOf(widgets).createWidget(AddFlashcardWidgetProvider.class, pl.milerio.base.LayoutIds.widget_add_flashcard);
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        home.setContentView(shadowOf(widgets).getViewFor(id));
        TestBackend.tap(home.findViewById(IdRes.llWidgetAddFlashcard));
        Intent widgetTap = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddFlashcardShortcutActivity.class.getName(), widgetTap.getComponent().getClassName());

        AddFlashcardShortcutActivity shortcut = Robolectric.buildActivity(AddFlashcardShortcutActivity.class,
                new Intent("android.intent.action.CREATE_SHORTCUT")).create().get();
        Intent made = shadowOf(shortcut).getResultIntent();
        Intent target = made.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

        // Signed in, each opens the form. It goes first in the stack handed to TaskStackBuilder, whose
        // start Robolectric does not record; the instrumentation's monitor sees it as on a device.
        TestBackend.signInNewUser();
        Instrumentation.ActivityMonitor form = InstrumentationRegistry.getInstrumentation().addMonitor(AddFlashcardActivity.class.getName(), null, true);
        Robolectric.buildActivity(AddFlashcardShortcutActivity.class, widgetTap).create();
        Robolectric.buildActivity(AddFlashcardShortcutActivity.class, target).create();
        // a launcher only asking for the shortcut opens no form
        Robolectric.buildActivity(AddFlashcardShortcutActivity.class, new Intent("android.intent.action.CREATE_SHORTCUT")).create();
        assertEquals(2, form.getHits());
    }

    // J102 rules: without a session the shortcut only says to log in first.
    @Test
    public void theShortcutAsksAGuestToLogInFirst() {
        AddFlashcardShortcutActivity tap = Robolectric.buildActivity(AddFlashcardShortcutActivity.class,
                new Intent(app(), AddFlashcardShortcutActivity.class)).create().get();

        assertNull(shadowOf(tap).getNextStartedActivity());
        assertEquals(app().getString(StringResources.add_flashcard_shortut_user_not_logged_msg), ShadowToast.getTextOfLatestToast());
    }
}
