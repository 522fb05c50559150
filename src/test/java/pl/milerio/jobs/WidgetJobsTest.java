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
import pl.milerio.receiver.BootReceiver;
import pl.milerio.receiver.LearningAlarmReceiver;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.add.widget.AddFlashcardShortcutActivity;
import pl.milerio.view.flashcards.add.widget.AddFlashcardWidgetProvider;
import pl.milerio.view.flashcards.quiz.QuizWidgetActivity;
import pl.milerio.view.main.MainActivity;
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

    // J97
    @Test
    public void theReminderAlarmPostsTheNotificationAndRearmsForTomorrow() {
        AppPreferences.getDefaultPreferences(app()).edit().putBoolean(app().getString(StringResources.pref_learning_notification), true).commit();

        new LearningAlarmReceiver().onReceive(app(), new Intent(app(), LearningAlarmReceiver.class));

        assertNotNull(shadowOf(notifications()).getNotification(78));
        assertNotNull(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    // J97 rules: a reminder switched off after the alarm was set shows nothing; a reboot re-arms only a reminder that is on.
    @Test
    public void aSwitchedOffReminderStaysQuietAndIsNotRearmedAfterReboot() {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        new LearningAlarmReceiver().onReceive(app(), new Intent(app(), LearningAlarmReceiver.class));
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(notifications()).getNotification(78));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        AppPreferences.getDefaultPreferences(app()).edit().putBoolean(app().getString(StringResources.pref_learning_notification), true).commit();
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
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

    // J99: a short up-swipe stays in the first band, whose label shows from the start, and snoozes for 1 hour.
    @Test
    public void theLockScreenQuizShowsTheCardsAndASwipeSnoozesTheWidget() throws Exception {
        QuizWidgetActivity quiz = lockScreenQuiz();
        assertEquals(3, quiz.quizModel.getFlashcards().size());

        long now = swipeUp(quiz, 100);

        assertTrue(AppPreferences.isLearnboxWidgetPaused(app()));
        assertEquals(app().getString(StringResources.learnbox_widget_snoozed_hours, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(now + 3600_000L, AppPreferences.getLearnboxWidgetPauseUntil(app()), 60_000);
    }

    // J99 rules: the up-swipe's length picks its band; letting go 150-300 px above the centre snoozes for 2 hours.
    @Test
    public void anUpSwipeSnoozesTheWidgetForItsBand() throws Exception {
        long now = swipeUp(lockScreenQuiz(), 200);

        assertTrue(ShadowToast.getTextOfLatestToast().contains("2"));
        assertEquals(now + 2 * 3600_000L, AppPreferences.getLearnboxWidgetPauseUntil(app()), 60_000);
    }

    /** Opens the lock-screen quiz as the widget's notification does, with its cards loaded. */
    private static QuizWidgetActivity lockScreenQuiz() throws Exception {
        widgetServiceWithCards();
        app().sendBroadcast(new Intent("ACTION_OPEN_WIDGET"));
        ShadowLooper.idleMainLooper();
        QuizWidgetActivity quiz = Robolectric.buildActivity(QuizWidgetActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> quiz.findViewById(IdRes.btnShowAnswer) != null);
        return quiz;
    }

    /**
     * Swipes on the lock-screen quiz as a finger does: down near the bottom, up one step a frame
     * to the given height above the centre, and off. Returns the time of letting go.
     */
    private static long swipeUp(QuizWidgetActivity quiz, int aboveCentre) {
        View screen = quiz.getWindow().getDecorView();
        float x = screen.getWidth() / 2f;
        int from = screen.getHeight() - 10, to = screen.getHeight() / 2 - aboveCentre;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int y = from; y > to; y -= 25) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, Math.max(y - 25, to), 0));
            ShadowLooper.idleMainLooper();
        }
        long now = System.currentTimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, to, 0));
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

        assertTrue(AppPreferences.isLearnboxWidgetTurnOn(app()));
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
