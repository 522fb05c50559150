/*
 * Robolectric tests of the settings screen and the things its rows drive: account actions,
 * feedback and codes, reminders, night mode, learning options, the lock-screen widget,
 * remote-config overrides and invitations. openSettings opens SettingsActivity into the controller
 * field. shownSettings then finds the SettingsFragment two fragment levels down after idling the
 * main looper, and a test calls it again after a theme change rebuilds the screen. Preferences are
 * looked up and tapped by their key string resource. Dialogs are fetched by tag once pending
 * transactions have run. After each test the screen is closed and the process-wide night mode is
 * set back to MODE_NIGHT_NO.
 */
package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import app.util.AppPreferences;
import app.util.RemoteConfig;
import pl.milerio.base.IdRes;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.connection.api.CourseApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.receiver.BootReceiver;
import pl.milerio.receiver.LearningAlarmReceiver;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.flashcards.quiz.QuizWidgetActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.settings.SettingsActivity;
import pl.milerio.view.settings.SettingsFragment;
import pl.milerio.view.settings.remoteconfigsettings.RemoteConfigActivity;
import pl.milerio.view.widget.LearnboxWidgetService;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Holds the settings screen opened last; it stays null in tests that never open settings.
     */
    private ActivityController<SettingsActivity> controller;

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** Closes the screen: the next test's night-mode change would rebuild one left open, with its dialog. */
    @After
    public void nightModeBack() {
        // The check skips tests that never opened settings, such as the remote-config one.
        if (controller != null) {
            TestBackend.closeScreens(new java.util.ArrayList<>(Collections.singletonList(controller)));
        }
        // Night mode is a process-wide default that some tests change, so every test starts from
        // MODE_NIGHT_NO.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private SettingsFragment openSettings(Intent intent) {
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        return shownSettings();
    }

    /** The settings list of the screen shown now (a theme change rebuilds the screen). */
    private SettingsFragment shownSettings() {
        // Idling first lets pending fragment transactions and any recreation finish. The settings
        // list is a child fragment of whatever fragment fills flContainer.
        ShadowLooper.idleMainLooper();
        Fragment container = controller.get().getSupportFragmentManager().findFragmentById(IdRes.flContainer);
        return (SettingsFragment) container.getChildFragmentManager().findFragmentById(IdRes.fragmentSettings);
    }

    private SettingsFragment openSettings() {
        return openSettings(new SettingsActivity.SettingsIntent(app(), "UserProfileFragment"));
    }

    private static <T extends Preference> T pref(SettingsFragment settings, int keyRes) {
        // The type is inferred from the assignment at the call site; a mismatched type fails with
        // ClassCastException, and an unknown key gives null.
        return settings.findPreference(app().getString(keyRes));
    }

    /** The colour the night mode start row's greyed-out title is drawn in. */
    private static int greyedTitle(SettingsFragment settings) {
        android.text.Spanned title = (android.text.Spanned) pref(settings, StringResources.pref_night_mode_from).getTitle();
        // Uses the first ForegroundColorSpan on the title; a title without one makes the array
        // access throw.
        return title.getSpans(0, title.length(), android.text.style.ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /** Taps the row of the preference with the given key (as a string resource). */
    private static void tap(SettingsFragment settings, int keyRes) {
        TestBackend.tapPreference(settings, app().getString(keyRes));
    }

    /** Taps the row of a dialog's list that shows the given text. */
    private static void tapListRow(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((android.widget.TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                // Only rows currently laid out are searched; the child index plus the first
                // visible position gives the adapter position, e.g. child 1 with first visible 2
                // taps position 3.
                TestBackend.tapRow(list, list.getFirstVisiblePosition() + i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The dialog shown under the tag, after the pending transactions ran. */
    private static AlertDialog dialog(FragmentManager fm, String tag) {
        // DialogFragment.show commits asynchronously, so the looper is idled before the tag is
        // looked up.
        ShadowLooper.idleMainLooper();
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return (AlertDialog) fragment.getDialog();
    }

    private static EditText editText(View view) {
        // Depth-first search that returns the first EditText found, or null when there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void typeAndConfirm(AlertDialog dialog, String text) throws Exception {
        // Fails with NullPointerException if the dialog holds no EditText.
        editText(dialog.getWindow().getDecorView()).setText(text);
        TestBackend.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    // J81
    @Test
    public void opensSettingsAtTheWidgetSectionAndClosingItStartsTheWidgetQuiz() throws Exception {
        TestBackend.signInNewUser();
        // Opens Settings at the widget category key, with "QuizFragment" passed as the screen it
        // was opened from.
        SettingsFragment settings = openSettings(new SettingsActivity.SettingsIntent(app(),
                app().getString(StringResources.pref_learnbox_widget_category), "QuizFragment"));

        assertEquals(app().getString(StringResources.settings_account_status_free), pref(settings, StringResources.pref_account_status).getSummary().toString());
        assertTrue(pref(settings, StringResources.pref_app_version).getSummary().toString().startsWith("4.7.7"));
        // Tapping the account status row starts PremiumActivity.
        tap(settings, StringResources.pref_account_status);
        assertEquals(PremiumActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // the lock-screen widget with a joined course's cards, over the device's home screen
        int course = TestBackend.start().getStore().addCourse("Animals", "d", "en", "pl", true,
                Collections.singletonMap("Animals", Collections.singletonList(new String[]{"dog", "pies"})));
        MilerioApplication.getInstance().getConnection().createApi(CourseApi.class).joinCourse(course).execute();
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        // Registers an activity that answers ACTION_MAIN with CATEGORY_HOME, so a home-screen
        // lookup resolves under Robolectric.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ServiceController<LearnboxWidgetService> widget = Robolectric.buildService(LearnboxWidgetService.class).create();
        // Waits until the widget service has recorded that it loaded today's cards.
        TestBackend.waitFor(() -> AppPreferences.wasLearnboxWidgetLoadedToday(app()));

        controller.pause().stop().destroy();
        widget.destroy();
        // Once settings and the widget service are destroyed, the next activity started through
        // the application must be QuizWidgetActivity.
        assertEquals(QuizWidgetActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    // J57: general feedback from the Send feedback row; an empty text is refused
    @Test
    public void sendsFeedbackFromTheSettingsRow() throws Exception {
        TestBackend.signInNewUser();
        SettingsFragment settings = openSettings();
        tap(settings, StringResources.pref_feedback);
        AlertDialog report = dialog(settings.getFragmentManager(), "REPORT_ERROR_DIALOG");
        // Confirming with an empty text keeps the dialog open and shows the empty-description
        // message inside it.
        TestBackend.tap(report.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(TestBackend.shows(report.getWindow().getDecorView(), app().getString(StringResources.report_error_empty_description)));

        typeAndConfirm(report, "Please add dark icons");
        TestBackend.waitFor(() -> app().getString(StringResources.report_error_success).equals(ShadowToast.getTextOfLatestToast()));
        // The backend stores the typed text followed by "#Settings".
        assertTrue(TestBackend.start().getStore().hasReport("Please add dark icons#Settings"));
    }

    // J82: OK waits for a code and sends it; the stand-in knows no code and refuses it.
    @Test
    public void thePromoCodeDialogSendsTheCodeAndARefusedOneLeavesTheAccountFree() throws Exception {
        TestBackend.signInNewUser();
        SettingsFragment settings = openSettings();
        tap(settings, StringResources.pref_codes);
        AlertDialog code = dialog(settings.getFragmentManager(), "CODE_DIALOG_TAG");
        // OK stays disabled until a code has been typed.
        assertFalse(code.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

        editText(code.getWindow().getDecorView()).setText("SPRING2024");
        TestBackend.tap(code.getButton(AlertDialog.BUTTON_POSITIVE));
        pl.milerio.backend.Store backend = TestBackend.start().getStore();
        TestBackend.waitFor(() -> backend.wasCodeSent("SPRING2024"));
        // the refusal reaches the screen once the app's call has ended (this waits for it)
        TestBackend.expireCachedAnswers();
        ShadowLooper.idleMainLooper();
        // Neither the code dialog nor the progress dialog is left showing, no response dialog is
        // added, and the account still reads free.
        assertFalse(code.isShowing());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // nor the progress dialog
        assertNull(settings.getFragmentManager().findFragmentByTag("CODE_RESPONSE_DIALOG_TAG"));
        assertTrue(TestBackend.shows(settings.getListView(), app().getString(StringResources.settings_account_status_free)));
    }

    // J83
    @Test
    public void deletesTheAccountAfterConfirmationAndSignsOut() throws Exception {
        String name = TestBackend.signInNewUser();
        SettingsFragment settings = openSettings();
        tap(settings, StringResources.pref_delete_account);

        // Confirming the question opens a second dialog that asks for a reason.
        TestBackend.tap(dialog(settings.getFragmentManager(), "DELETE_ACCOUNT_QUESTION_DIALOG_TAG").getButton(AlertDialog.BUTTON_POSITIVE));
        AlertDialog reason = null;
        // The reason dialog is the dialog fragment whose window holds an EditText; if none is
        // found, reason stays null and typeAndConfirm fails.
        for (Fragment f : settings.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && editText(((DialogFragment) f).getDialog().getWindow().getDecorView()) != null) {
                reason = (AlertDialog) ((DialogFragment) f).getDialog();
            }
        }
        typeAndConfirm(reason, "too busy");

        TestBackend.waitFor(() -> app().getString(StringResources.user_deleted_msg).equals(ShadowToast.getTextOfLatestToast()));
        // After deletion the stored token is null or empty, so the app is signed out.
        assertTrue(MilerioApplication.getInstance().getPreferences().getUserToken() == null
                || MilerioApplication.getInstance().getPreferences().getUserToken().isEmpty());
        UserApi api = MilerioApplication.getInstance().getConnection().createApi(UserApi.class);
        // Logging in again as the deleted user answers 401.
        assertEquals(401, api.login(name, "secret1", false, null).execute().code());
    }

    // Guests get a hint instead of the account rows.
    @Test
    public void guestsAreToldToSignInForAccountRows() throws Exception {
        // No sign-in happens here, so the user is a guest.
        SettingsFragment settings = openSettings();
        tap(settings, StringResources.pref_delete_account);
        ShadowLooper.idleMainLooper();

        // For a guest, the delete row opens no question dialog and shows a toast instead.
        assertNull(settings.getFragmentManager().findFragmentByTag("DELETE_ACCOUNT_QUESTION_DIALOG_TAG"));
        assertEquals(app().getString(StringResources.settings_option_available_after_logged_in_msg), ShadowToast.getTextOfLatestToast());
    }

    // J84
    @Test
    public void dailyReminderIsScheduledAtTheChosenTimeAndCancelled() throws Exception {
        SettingsFragment settings = openSettings();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ComponentName boot = new ComponentName(app(), BootReceiver.class);
        TwoStatePreference reminder = pref(settings, StringResources.pref_learning_notification);

        // Turning the reminder on enables its time row, schedules an alarm and enables
        // BootReceiver.
        tap(settings, StringResources.pref_learning_notification);
        assertTrue(reminder.isChecked());
        assertTrue(pref(settings, StringResources.pref_learning_notification_time).isEnabled());
        assertTrue(AppPreferences.isLearningNotificationEnabled(app()));
        assertNotNull(alarms.getNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app().getPackageManager().getComponentEnabledSetting(boot));

        tap(settings, StringResources.pref_learning_notification_time);
        AlertDialog time = dialog(settings.getFragmentManager(), "TIME_DIALOG_TAG");
        android.widget.TimePicker picker = time.findViewById(IdRes.timePicker);
        assertTrue(picker.isShown());
        // the clock face's numbers are drawn, not views a test can tap: set the time the user picks
        picker.setHour(7);
        picker.setMinute(30);
        TestBackend.tap(time.getButton(AlertDialog.BUTTON_POSITIVE));
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(java.util.Calendar.MINUTE));
        // The trigger lies in the future, so a 7:30 that has already passed today is scheduled for
        // the next day.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

        // Turning the reminder off cancels the alarm and disables BootReceiver again.
        tap(settings, StringResources.pref_learning_notification);
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app().getPackageManager().getComponentEnabledSetting(boot));
    }

    // J85
    @Test
    public void nightModeSwitchesAtOnceAndAutoModeEnablesItsTimes() throws Exception {
        SettingsFragment settings = openSettings();
        // a greyed-out time row reads by day, and lighter than the rows that can be used
        int enabled = settings.getActivity().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary}).getColor(0, 0);
        // The greyed title must reach 4.5:1 against the background yet differ from the enabled
        // colour by more than 2:1, so it reads as lighter.
        assertTrue(TestBackend.contrast(greyedTitle(settings), TestBackend.background(settings.getActivity())) >= 4.5f && TestBackend.contrast(greyedTitle(settings), enabled) > 2f);
        tap(settings, StringResources.pref_night_mode);
        // The switch sets the process-wide default at once and rebuilds the screen, so the
        // fragment is looked up again.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        settings = shownSettings();
        // the screen comes back dark
        int night = TestBackend.background(settings.getActivity());
        // A luminance below 0.2 shows the rebuilt screen is dark.
        assertTrue(android.graphics.Color.luminance(night) < 0.2f);
        assertTrue(TestBackend.contrast(greyedTitle(settings), night) >= 4.5f);

        // The start and duration rows stay disabled until automatic mode is on.
        assertFalse(pref(settings, StringResources.pref_night_mode_from).isEnabled());
        tap(settings, StringResources.pref_night_mode_auto);
        assertTrue(AppPreferences.isNightModeAuto(app()));
        assertTrue(pref(settings, StringResources.pref_night_mode_from).isEnabled());
        assertTrue(pref(settings, StringResources.pref_night_mode_duration).isEnabled());
        // a dialog's button word stands out from the dark dialog
        tap(settings, StringResources.pref_night_mode_from);
        AlertDialog from = dialog(settings.getFragmentManager(), "TIME_DIALOG_TAG");
        // The button text colour is checked against the background of the dialog's own themed
        // context.
        float ratio = TestBackend.contrast(from.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor(), TestBackend.background(from.getContext()));
        assertTrue("contrast " + ratio, ratio >= 4.5f);
    }

    // J85 rules: a manual switch holds the schedule back until its next change.
    @Test
    public void scheduledNightModeWaitsAfterAManualSwitch() throws Exception {
        TestBackend.signInNewUser();
        TestBackend.storePremium();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // as the manifest merger adds it on a device
        AppPreferences.setNightModeAuto(app(), true);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Minutes since midnight: e.g. 00:30 gives 30, and the start becomes (30 + 1440 - 60) %
        // 1440 = 1410, i.e. 23:30. With a 120-minute duration the window runs from one hour ago to
        // one hour ahead and covers now.
        int minutes = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        AppPreferences.getDefaultPreferences(app()).edit()
                .putInt(app().getString(StringResources.pref_night_mode_from), (minutes + 1440 - 60) % 1440)
                .putInt(app().getString(StringResources.pref_night_mode_duration), 120)
                .remove(app().getString(StringResources.pref_night_mode_block_auto_change_until)).commit();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // the main screen, on resume, says the schedule turns night mode on, and does half a second later
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new MainActivity.MainIntent(false, app())).setup();
        assertEquals(app().getString(StringResources.main_turning_on_night_mode), ShadowToast.getTextOfLatestToast());
        // Advances the clock by 500 ms so the delayed switch runs before the screen is closed.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.pause().stop().destroy();
        // Settings opens dark
        SettingsFragment settings = openSettings();
        assertTrue(android.graphics.Color.luminance(TestBackend.background(settings.getActivity())) < 0.2f);

        // the user turns it off in Settings: the main screen no longer turns it on
        tap(settings, StringResources.pref_night_mode);
        int toasts = ShadowToast.shownToastCount();
        main = Robolectric.buildActivity(MainActivity.class, new MainActivity.MainIntent(false, app())).setup();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // An unchanged toast count shows the main screen no longer announced turning night mode
        // on.
        assertEquals(toasts, ShadowToast.shownToastCount());
        main.pause().stop().destroy();
    }

    // J86
    @Test
    public void learningOptionsAreStoredAndShown() throws Exception {
        SettingsFragment settings = openSettings();
        tap(settings, StringResources.pref_run_cleaning_round);
        AlertDialog rounds = dialog(settings.getFragmentManager(), "DIALOG_CLEANING_ROUNDS");
        // a picker's wheel numbers are drawn, not views a test can tap: set the number the user turns to
        ((android.widget.NumberPicker) rounds.findViewById(IdRes.npRounds)).setValue(7);
        TestBackend.tap(rounds.findViewById(IdRes.vRounds));
        // The chosen count is stored, and the row's summary uses the plural text for 7.
        TestBackend.tap(rounds.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(7, MilerioApplication.getInstance().getPreferences().getWrongAnswersForCleaningRounds());
        assertEquals(app().getResources().getQuantityString(pl.milerio.base.R.plurals.settings_run_cleaning_round_count, 7, 7),
                pref(settings, StringResources.pref_run_cleaning_round).getSummary().toString());

        MultiSelectListPreference ignored = pref(settings, StringResources.pref_text_ignore);
        tap(settings, StringResources.pref_text_ignore);
        AlertDialog choices = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only rows not already selected are tapped, since tapping a selected row would deselect
        // it; the stored values "brackets" and "case" are shown as "Brackets" and "Letter case".
        if (!ignored.getValues().contains("brackets")) {
            tapListRow(choices.getListView(), "Brackets");
        }
        if (!ignored.getValues().contains("case")) {
            tapListRow(choices.getListView(), "Letter case");
        }
        TestBackend.tap(choices.getButton(AlertDialog.BUTTON_POSITIVE));
        // The summary is lowercased so that the check does not depend on how the labels are
        // capitalised.
        String summary = ignored.getSummary().toString().toLowerCase();
        assertTrue(summary, summary.contains("brackets") && summary.contains("letter case"));

        boolean before = AppPreferences.isShowHints(app());
        tap(settings, StringResources.pref_show_hints);
        // The hints switch flips whatever value it had before.
        assertEquals(!before, AppPreferences.isShowHints(app()));
    }

    // J87: with the overlay permission the switch starts the widget and unlocks its rows.
    @Test
    public void turningTheWidgetOnStartsItsServiceAndEnablesItsRows() throws Exception {
        // Overlay permission is granted, so the switch can turn on.
        ShadowSettings.setCanDrawOverlays(true);
        SettingsFragment settings = openSettings();
        TwoStatePreference widget = pref(settings, StringResources.pref_learnbox_widget_turn_on);
        assertFalse(pref(settings, StringResources.pref_learnbox_widget_flashcards_count).isEnabled());

        // Turning the widget on checks the switch, stores the flag, enables the count row and
        // starts LearnboxWidgetService.
        tap(settings, StringResources.pref_learnbox_widget_turn_on);

        assertTrue(widget.isChecked());
        assertTrue(AppPreferences.isLearnboxWidgetTurnOn(app()));
        assertTrue(pref(settings, StringResources.pref_learnbox_widget_flashcards_count).isEnabled());
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(LearnboxWidgetService.class.getName(), started.getComponent().getClassName());

        // A second tap stores the widget as off and stops the service.
        tap(settings, StringResources.pref_learnbox_widget_turn_on);
        assertFalse(AppPreferences.isLearnboxWidgetTurnOn(app()));
        assertEquals(LearnboxWidgetService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    // J87 rules: without the overlay permission the switch stays off and asks for it.
    @Test
    public void theWidgetStaysOffUntilTheOverlayPermissionIsGranted() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        SettingsFragment settings = openSettings();
        TwoStatePreference widget = pref(settings, StringResources.pref_learnbox_widget_turn_on);

        tap(settings, StringResources.pref_learnbox_widget_turn_on);

        // Without permission the switch stays off, no service starts, and a framework AlertDialog
        // asks for it.
        assertFalse(widget.isChecked());
        assertNull(shadowOf(app()).getNextStartedService());
        android.app.AlertDialog asked = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        assertNotNull(asked);
        TestBackend.tap(asked.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        // Its positive button starts ACTION_MANAGE_OVERLAY_PERMISSION for a result.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
    }

    // J88: with mocking on, the screen's overrides replace the config's values; one it asks a restart for is answered after the restart
    @Test
    public void remoteConfigOverridesAskForARestart() {
        assertTrue(RemoteConfig.getInstance().getRateBannerEnabled());
        RemoteConfigActivity activity = Robolectric.buildActivity(RemoteConfigActivity.class,
                new RemoteConfigActivity.RemoteConfigIntentBuilder(app())).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().getFragments().get(0);
        try {
            TestBackend.tapPreference(fragment, app().getString(StringResources.pref_remote_config_mock_enabled));
            // With mocking on, the override's value replaces the config's, and the rate banner
            // reads false.
            assertFalse(RemoteConfig.getInstance().getRateBannerEnabled());

            TestBackend.tapPreference(fragment, app().getString(StringResources.pref_remote_config_rate_banner_enabled));
            // Changing this override only toasts that a restart is needed; the running instance
            // keeps returning false.
            assertEquals(app().getString(StringResources.remote_configs_settings_restart_app_needed_msg), ShadowToast.getTextOfLatestToast());
            assertFalse(RemoteConfig.getInstance().getRateBannerEnabled());

            // the restart: a new process builds the config again
            ReflectionHelpers.setStaticField(RemoteConfig.class, "instance", null);
            assertTrue(RemoteConfig.getInstance().getRateBannerEnabled());
        } finally {
            // The singleton is cleared again in every case, so later tests do not reuse an
            // instance built during this one.
            ReflectionHelpers.setStaticField(RemoteConfig.class, "instance", null);
        }
    }

    // J89
    @Test
    public void inviteFriendsOpensTheInvitationScreen() throws Exception {
        SettingsFragment settings = openSettings();
        tap(settings, StringResources.pref_invite);

        // The invite row starts its screen for a result, and the test only checks that the action
        // contains "appinvite".
        Intent invite = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertTrue(invite.getAction().contains("appinvite"));
    }
}
