/*
 * Wraps the app's default SharedPreferences so that each setting in this class is read and written
 * by a key taken from a string resource: every method turns an R.string id into its key with
 * getString and looks it up in the one shared preferences file. Small private typed getters supply
 * the type and the default, and the public methods group into first-run flags, learning options,
 * the learning reminder time, night mode, the widget, and remote-configuration values in the
 * nested RemoteConfig class. Some methods take a Context while others use the application
 * singleton, but both paths reach the same file, so a value written through one is read back
 * through the other. getSettingsSnapshot copies the learning options into plain SettingsSnapshot
 * and TextIgnoreSettings objects that can be passed around without a Context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.preference.PreferenceManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;

/**
 * Has only static members, and persistent state lives in SharedPreferences rather than in fields,
 * apart from the remoteConfig handle whose methods are static anyway.
 */
public class AppPreferences {
    /**
     * The remote-config values mirrored into the preferences (see RemoteConfig below).
     */
    public static final RemoteConfig remoteConfig = new RemoteConfig();

    /**
     * Reports whether the key was ever stored, which a getter with a default cannot tell apart
     * from a stored value equal to that default; hasNightModeAuto and hasLearnboxWidgetTurnOn rely
     * on it.
     */
    private static boolean hasPreference(@StringRes int res, Context context) {

        return getDefaultPreferences(context).contains(context.getString(res));
    }

    /**
     * Typed lookups return defValue only when the key is absent; a key stored under another type
     * makes SharedPreferences throw ClassCastException instead.
     */
    private static boolean getBooleanPreference(@StringRes int res, boolean defValue, Context context) {
        return getDefaultPreferences(context).getBoolean(context.getString(res), defValue);
    }

    /**
     * Returns null rather than a default when the key is absent, so hasAppVersionToCheck and the
     * RemoteConfig parsers must handle null.
     */
    private static String getStringPreference(@StringRes int res, Context context) {
        return getDefaultPreferences(context).getString(context.getString(res), null);
    }

    private static int getIntPreference(@StringRes int res, int defValue, Context context) {
        return getDefaultPreferences(context).getInt(context.getString(res), defValue);
    }

    private static long getLongPreference(@StringRes int res, long defValue, Context context) {
        return getDefaultPreferences(context).getLong(context.getString(res), defValue);
    }

    /**
     * Every accessor here goes through this, so all settings share the default preferences file,
     * the same file that applyDefaultSettings fills from R.xml.settings.
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Writes the declared defaultValue of each preference in R.xml.settings only for keys not
     * already present; with force false the call does nothing if defaults were applied before,
     * with force true they are read again.
     */
    public static void applyDefaultSettings(Context context, boolean force) {
        PreferenceManager.setDefaultValues(context, R.xml.settings, force);
    }

    /**
     * Resets every setting to its declared default while keeping the stored app version, the
     * learning reminder time and the two first-run flags; the four values are read into locals
     * first because the clear below wipes them from the file.
     */
    public static void clearPreservingSomeSettings(Context context) {
        SharedPreferences prefs = getDefaultPreferences(context);
        String keyOfVersionToCheck = context.getString(R.string.pref_app_version_to_check);
        // These fallbacks are what gets written back when a key was never stored: an empty
        // version, time 0 and both first-run flags true, so afterwards the keys exist even if they
        // did not before.
        String oldTranslationVersion = prefs.getString(keyOfVersionToCheck, "");
        String keyOfLearningNotificationTime = context.getString(R.string.pref_learning_notification_time);
        int learningNotificationTime = prefs.getInt(keyOfLearningNotificationTime, 0);
        String keyOfFirstOpen = context.getString(R.string.pref_first_open);
        boolean firstOpen = prefs.getBoolean(keyOfFirstOpen, true);
        String keyOfFirstLogin = context.getString(R.string.pref_first_login);
        boolean firstLogin = prefs.getBoolean(keyOfFirstLogin, true);

        SharedPreferences.Editor editor = prefs.edit();
        // SharedPreferences.Editor performs clear() before any put in the same edit regardless of
        // call order, so the four values put below survive it.
        editor.clear();

        editor.putString(keyOfVersionToCheck, oldTranslationVersion);
        editor.putInt(keyOfLearningNotificationTime, learningNotificationTime);
        editor.putBoolean(keyOfFirstOpen, firstOpen);
        editor.putBoolean(keyOfFirstLogin, firstLogin);
        // apply updates the in-memory map at once and writes to disk in the background, so the
        // setDefaultValues call below already sees the cleared map.
        editor.apply();

        // force must be true here: the record that defaults were already applied is kept outside
        // this preferences file and is not removed by the clear, so without it the cleared keys
        // would stay empty.
        applyDefaultSettings(context, true);
    }

    /**
     * Compares the version stored on an earlier run with the fixed current version "4.7.7" and
     * then stores the current one, so only the first call after a change can see a difference. A
     * first install (nothing stored) records the version and returns false without marking
     * anything; a patch-only change such as stored "4.7.5" marks the upgrade through
     * enableAfterVersionUpgrade but still returns false.
     */
    public static boolean isAppVersionUpgraded(Context context) {
        SharedPreferences prefs = getDefaultPreferences(context);

        // An empty string when no version was ever stored, which isExisting below treats as a
        // fresh install.
        String answer =
            prefs.getString(context.getString(R.string
                    .pref_app_version_to_check),
                "");

        // compareTo serves only as an exact equality test, not as an ordering, so a stored version
        // higher than the current one also counts as changed.
        boolean hasNotChanged =
            "4.7.7".compareTo(answer) == 0;
        boolean isExisting = !TextUtils.isEmpty(answer);

        // The stored version is replaced before the result is decided, so later calls within the
        // same version find it unchanged and return false.
        if (!hasNotChanged) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(
                context.getString(R.string.pref_app_version_to_check),
                "4.7.7");

            editor.apply();
        }

        // Only a change away from a previously stored version counts; the empty-string case of a
        // fresh install falls through to return false.
        if (isExisting && !hasNotChanged) {
            // The upgrade flag is set for any such change, including patch-only ones, before the
            // major and minor parts are compared.
            enableAfterVersionUpgrade();

            // Major and minor are the first two dot-separated fields. Example: current "4.7.7"
            // against a stored "4.6.2" gives 4,7 versus 4,6, so the method returns true; against
            // "4.7.1" it gives 4,7 versus 4,7 and returns false. The stored string needs at least
            // two numeric fields for these lines to parse.
            int currentVersionMajor = Integer.parseInt
                ("4.7.7".split("\\.")[0]);
            int currentVersionMinor = Integer.parseInt
                ("4.7.7".split("\\.")[1]);
            int oldVersionMajor = Integer.parseInt
                (answer.split("\\.")[0]);
            int oldVersionMinor = Integer.parseInt
                (answer.split("\\.")[1]);

            return !(currentVersionMajor == oldVersionMajor &&
                currentVersionMinor == oldVersionMinor);
        }

        return false;
    }

    /**
     * Sets the upgrade flag on the preferences object held by the application singleton, so it
     * needs no Context argument.
     */
    public static void enableAfterVersionUpgrade() {
        MilerioApplication.getInstance().getPreferences().setVersionUpgraded(true);
    }

    public static void setFirstOpen(boolean firstOpen, Context context) {
        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();
        editor.putBoolean(context.getString(R.string.pref_first_open), firstOpen);
        editor.apply();
    }

    /**
     * Both first-run flags read true while never stored, so the app counts as opened or logged in
     * for the first time until the matching setter stores false.
     */
    public static boolean isFirstOpen(Context context) {
        return getBooleanPreference(R.string.pref_first_open, true, context);
    }

    public static void setFirstLogin(boolean firstLogin, Context context) {
        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();
        editor.putBoolean(context.getString(R.string.pref_first_login), firstLogin);
        editor.apply();
    }

    public static boolean isFirstLogin(Context context) {
        return getBooleanPreference(R.string.pref_first_login, true, context);
    }

    /**
     * These switches go through isPreferenceEnabled and read false when the key is missing, so an
     * XML default only takes effect once applyDefaultSettings has written it.
     */
    public static boolean isShowHints(Context context) {
        return isPreferenceEnabled(R.string.pref_show_hints, context);
    }

    public static boolean isShowExamplesOfUse(Context context) {
        return isPreferenceEnabled(R.string.pref_show_examples_of_use, context);
    }

    public static boolean isShowImages(Context context) {
        return isPreferenceEnabled(R.string.pref_show_images, context);
    }

    public static boolean isPlayExamplesOfUse(Context context) {
        return isPreferenceEnabled(R.string.pref_play_examples_of_use, context);
    }

    public static boolean isPlayWordsInNativeLang(Context context) {
        return isPreferenceEnabled(R.string.pref_play_words_in_native_lang, context);
    }

    public static boolean isVibrationsEnabled(Context context) {
        return isPreferenceEnabled(R.string.pref_vibrations, context);
    }

    public static boolean isFlashcardSuggestTranslation(Context context) {
        return isPreferenceEnabled(R.string.pref_flashcard_suggest_translation, context);
    }

    public static boolean isFlashcardSuggestImage(Context context) {
        return isPreferenceEnabled(R.string.pref_flashcard_suggest_image, context);
    }

    public static boolean isFlashcardSuggestExamples(Context context) {
        return isPreferenceEnabled(R.string.pref_flashcard_suggest_examples, context);
    }

    public static boolean isFlashcardSuggestFlashcards(Context context) {
        return isPreferenceEnabled(R.string.pref_flashcard_suggest_flashcards, context);
    }

    /**
     * Unlike the neighbouring switches, this one reads true when the key is missing.
     */
    public static boolean isPlaySoundsAutomatically(Context context) {
        return getBooleanPreference(R.string.pref_play_sounds_automatically, true, context);
    }

    public static boolean isLearningNotificationEnabled(Context context) {
        return isPreferenceEnabled(R.string.pref_learning_notification, context);
    }

    public static boolean isLearningNotificationIgnored(Context context) {
        return isPreferenceEnabled(R.string.pref_learning_notification_ignore, context);
    }

    /**
     * Common getter for on/off switches, treating a missing key as false.
     */
    private static boolean isPreferenceEnabled(@StringRes int res, Context context) {

        return getBooleanPreference(res, false, context);
    }

    /**
     * True once any string is stored under the key, even an empty one, since only a missing key
     * yields null; clearPreservingSomeSettings writes "" when the version was missing, which makes
     * this true.
     */
    public static boolean hasAppVersionToCheck(Context context) {
        return getStringPreference(R.string.pref_app_version_to_check, context) != null;
    }

    /**
     * Returns the stored reminder time, using -1 to detect a missing key; on that first read a
     * random time is drawn and stored.
     */
    public static int getLearningNotificationTime(Context context) {
        SharedPreferences prefs = getDefaultPreferences(context);

        int learningNotificationTime = prefs
                .getInt(context.getString(R.string.pref_learning_notification_time), -1);

        if (learningNotificationTime == -1) {
            learningNotificationTime = randomLearningNotificationTime();
            // Storing the drawn value keeps later calls, and later runs, returning the same time
            // instead of a new random one.
            setLearningNotificationTime(context, learningNotificationTime);
        }

        return learningNotificationTime;
    }

    private static int randomLearningNotificationTime() {
        // nextInt(241) yields 0 to 240 inclusive and 17 * 60 is 1020, so the result lies between
        // 1020 and 1260; read as minutes after midnight that is 17:00 through 21:00, for example a
        // draw of 75 gives 1095, which is 18:15.
        return new Random().nextInt(241) + 17 * 60;
    }

    private static void setLearningNotificationTime(Context context, int time) {
        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();
        editor.putInt(context.getString(R.string.pref_learning_notification_time), time);
        editor.apply();
    }

    public static boolean isNightModeEnabled(Context context) {
        return getBooleanPreference(R.string.pref_night_mode, false, context);
    }

    public static void setNightMode(Context context, boolean enabled) {
        getDefaultPreferences(context).edit().putBoolean(context.getString(R.string.pref_night_mode), enabled).apply();
    }

    /**
     * Lets callers tell an automatic-mode flag that was never stored from an explicit false, which
     * isNightModeAuto alone cannot.
     */
    public static boolean hasNightModeAuto(Context context) {
        return hasPreference(R.string.pref_night_mode_auto, context);
    }

    public static boolean isNightModeAuto(Context context) {
        return getBooleanPreference(R.string.pref_night_mode_auto, false, context);
    }

    public static void setNightModeAuto(Context context, boolean enabled) {
        getDefaultPreferences(context).edit().putBoolean(context.getString(R.string.pref_night_mode_auto), enabled).apply();
    }

    /**
     * Fixed hours, independent of the stored values that getNightModeFrom and getNightModeDuration
     * read.
     */
    public static int getNightModeStartHour() {
        return 18;
    }

    /**
     * Reads 0 when the key is missing; getNightModeDuration below uses the same fallback.
     */
    public static int getNightModeFrom(Context context) {
        return getIntPreference(R.string.pref_night_mode_from, 0, context);
    }

    public static int getNightModeEndHour() {
        return 8;
    }

    public static int getNightModeDuration(Context context) {
        return getIntPreference(R.string.pref_night_mode_duration, 0, context);
    }

    /**
     * Stores, in epoch milliseconds, the next switch time that NightModeScheduler.nextSwitchTime
     * computes from the current time, for getNightModeBlockAutoChangeUntil to read back. It ends
     * with commit, which writes synchronously, while most setters here use apply, so the value is
     * on disk before the method returns.
     */
    public static void saveNightModeBlockAutoChangeTime(Context context) {
        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();

        long nextNightModeAutoSwitch = NightModeScheduler.nextSwitchTime(
            Calendar.getInstance().getTimeInMillis(),
            context);

        editor.putLong(context.getString(R.string.pref_night_mode_block_auto_change_until),
            nextNightModeAutoSwitch);

        editor.commit();
    }

    /**
     * Reads 0 when nothing has been stored.
     */
    public static long getNightModeBlockAutoChangeUntil(Context context) {
        return getLongPreference(R.string.pref_night_mode_block_auto_change_until, 0, context);
    }

    /**
     * Returns null when no source has been stored.
     */
    public static String getLearnboxWidgetSource(Context context) {
        return getStringPreference(R.string.pref_learnbox_widget_source, context);
    }

    public static boolean isLearnboxWidgetTurnOn(Context context) {
        return isPreferenceEnabled(R.string.pref_learnbox_widget_turn_on, context);
    }

    /**
     * Distinguishes a widget switch that was never stored from one stored as false.
     */
    public static boolean hasLearnboxWidgetTurnOn(Context context) {
        return hasPreference(R.string.pref_learnbox_widget_turn_on, context);
    }

    public static void setLearnboxWidgetTurnOn(Context context, boolean enabled) {
        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();
        editor.putBoolean(context.getString(R.string.pref_learnbox_widget_turn_on), enabled);
        editor.apply();
    }

    public static boolean isLearnboxWidgetDontShowInNotDisturb(Context context) {
        return isPreferenceEnabled(R.string.pref_learnbox_widget_dont_show_in_not_disturb,
            context);
    }

    public static boolean isLearnboxWidgetDontShowBetweenHours(Context context) {
        return isPreferenceEnabled(R.string.pref_learnbox_widget_dont_show_between_hours, context);
    }

    public static boolean isLearnboxWidgetDontShowAfterNotification(Context context) {
        return isPreferenceEnabled(R.string.pref_learnbox_widget_dont_show_after_notification,
            context);
    }

    /**
     * A value of 0 means no pause; clearLearnboxWidgetPauseUntil removes the key, which then reads
     * back as 0.
     */
    public static long getLearnboxWidgetPauseUntil(Context context) {
        return getLongPreference(R.string.pref_learnbox_widget_pause_until, 0, context);
    }

    public static void setLearnboxWidgetPauseUntil(Context context, long millis) {
        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();
        editor.putLong(context.getString(R.string.pref_learnbox_widget_pause_until), millis);
        editor.apply();
    }

    public static void clearLearnboxWidgetPauseUntil(Context context) {
        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();
        editor.remove(context.getString(R.string.pref_learnbox_widget_pause_until));
        editor.apply();
    }

    /**
     * Paused only while a non-zero pause time lies in the future; once that moment passes this
     * returns false even though the key stays stored until cleared. Joda's isBefore(long) compares
     * the current instant with the epoch-millisecond value.
     */
    public static boolean isLearnboxWidgetPaused(Context context) {
        long pauseUntil = getLearnboxWidgetPauseUntil(context);
        return pauseUntil != 0 && org.joda.time.DateTime.now().isBefore(pauseUntil);
    }

    public static long getLearnboxWidgetLastUseTime(Context context) {
        return getLongPreference(R.string.pref_learnbox_widget_last_use_time, 0L, context);
    }

    /**
     * Stores the current wall-clock time in epoch milliseconds; saveLearnboxWidgetLastLoadDate
     * below does the same under its own key.
     */
    public static void saveLearnboxWidgetLastUseTime(Context context) {
        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();
        editor.putLong(context.getString(R.string.pref_learnbox_widget_last_use_time), Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }

    public static void saveLearnboxWidgetLastLoadDate(Context context) {

        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();
        editor.putLong(context.getString(R.string.pref_learnbox_widget_last_load_date), Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }

    /**
     * Compares calendar day of year and year in the default time zone, not a 24-hour window: a
     * load at 23:50 followed by a check at 00:10 the next day gives false. A date never stored
     * reads as 0, the start of 1970, so the check fails on any current date.
     */
    public static boolean wasLearnboxWidgetLoadedToday(Context context) {

        Calendar today = Calendar.getInstance();

        Calendar lastLoad = Calendar.getInstance();
        lastLoad.setTimeInMillis(getLongPreference(R.string.pref_learnbox_widget_last_load_date, 0L, context));

        return today.get(Calendar.DAY_OF_YEAR) == lastLoad.get(Calendar.DAY_OF_YEAR)
                && today.get(Calendar.YEAR) == lastLoad.get(Calendar.YEAR);
    }

    public static boolean isLearnboxWidgetPlaySoundsAutomatically(Context context) {
        return isPreferenceEnabled(R.string.pref_learnbox_widget_play_sounds_automatically, context);
    }

    /**
     * The interval is stored as the enum constant's name, with HOUR_1's name as the fallback;
     * turning the name back into a value is left to ReminderInterval.parse.
     */
    public static ReminderInterval getLearnboxWidgetOption(Context context) {
        String intervalName = getDefaultPreferences(context).getString(context.getString(R.string.pref_learnbox_widget_option), ReminderInterval.HOUR_1.name());
        return ReminderInterval.parse(intervalName);
    }

    /**
     * Defaults to 3 when the key is missing.
     */
    public static int getLearnboxWidgetFlashcardsCount(Context context) {
        return getIntPreference(R.string.pref_learnbox_widget_flashcards_count, 3, context);
    }

    /**
     * Defaults to true, unlike the widget switches that go through isPreferenceEnabled.
     */
    public static boolean isLearnboxWidgetShowSummary(Context context) {
        return getBooleanPreference(R.string.pref_learnbox_widget_show_summary, true, context);
    }

    public static boolean isLearnboxWidgetStatisticsEnabled(Context context) {
        return isPreferenceEnabled(R.string.pref_learnbox_widget_statistics, context);
    }

    /**
     * These Context-free variants pass the application singleton as the Context, so they read the
     * same default preferences file as the Context-taking methods.
     */
    public static boolean isColorFlashcardEnabled() {
        return getDefaultPreferences(MilerioApplication.getInstance()).getBoolean(MilerioApplication.getInstance().getString(R.string.pref_color_flashcard), false);
    }

    public static boolean isPremiumTabClickEventSent() {
        return getDefaultPreferences(MilerioApplication.getInstance()).getBoolean(MilerioApplication.getInstance().getString(R.string.pref_sent_premium_tab_clicked_event),
            false);
    }

    /**
     * Within this class the key is only ever set to true, so isPremiumTabClickEventSent stays true
     * until the preferences are cleared.
     */
    public static void markPremiumTabClickEventSent() {
        getDefaultPreferences(MilerioApplication.getInstance()).edit().putBoolean(MilerioApplication.getInstance().getString(R.string.pref_sent_premium_tab_clicked_event),
            true)
            .apply();
    }

    public static boolean isEnableWidgetDialogShown(Context context) {
        return getDefaultPreferences(context).getBoolean(context.getString(R.string.pref_show_enable_widget_dialog), false);
    }

    /**
     * Records the dialog as shown; isEnableWidgetDialogShown reads false until this runs.
     */
    public static void markEnableWidgetDialogShown(Context context) {
        getDefaultPreferences(context).edit().putBoolean(context.getString(R.string.pref_show_enable_widget_dialog), true).apply();
    }

    /**
     * Turns the stored multi-select set into eight flags by membership: entry i of
     * R.array.text_ignore_values is the token stored for the i-th option, so the array order must
     * stay in step with the setters below and the array needs at least eight entries. A missing
     * key gives an empty set, leaving every flag false.
     */
    private static TextIgnoreSettings getTextIgnoreSettings(Context context) {

        Set<String> textIgnores = getDefaultPreferences(context)
                .getStringSet(context.getString(R.string.pref_text_ignore), new HashSet<>());

        String[] textIgnoreValues = context.getResources().getStringArray(R.array.text_ignore_values);

        TextIgnoreSettings textIgnoreSettings = new TextIgnoreSettings();
        textIgnoreSettings.setIgnoreBrackets(textIgnores.contains(textIgnoreValues[0]));
        textIgnoreSettings.setIgnoreAbbreviations(textIgnores.contains(textIgnoreValues[1]));
        textIgnoreSettings.setIgnoreWordOrder(textIgnores.contains(textIgnoreValues[2]));
        textIgnoreSettings.setIgnorePunctuation(textIgnores.contains(textIgnoreValues[3]));
        textIgnoreSettings.setIgnoreCase(textIgnores.contains(textIgnoreValues[4]));
        textIgnoreSettings.setIgnoreArticles(textIgnores.contains(textIgnoreValues[5]));
        textIgnoreSettings.setIgnoreAccents(textIgnores.contains(textIgnoreValues[6]));
        textIgnoreSettings.setIgnoreWhitespace(textIgnores.contains(textIgnoreValues[7]));

        return textIgnoreSettings;
    }

    /**
     * Copies each option once, at call time; the snapshot does not follow later preference
     * changes, so a fresh one is needed after settings change.
     */
    public static SettingsSnapshot getSettingsSnapshot(Context context) {

        SettingsSnapshot settingsSnapshot = new SettingsSnapshot();

        settingsSnapshot.setShowExamplesOfUse(isShowExamplesOfUse(context));
        settingsSnapshot.setPlayExamplesOfUse(isPlayExamplesOfUse(context));
        settingsSnapshot.setPlayWordsInNativeLang(isPlayWordsInNativeLang(context));
        settingsSnapshot.setVibrationsEnabled(isVibrationsEnabled(context));
        settingsSnapshot.setShowImages(isShowImages(context));
        settingsSnapshot.setShowHints(isShowHints(context));
        settingsSnapshot.setLearningNotification(isLearningNotificationEnabled(context));
        settingsSnapshot.setPlaySoundsAutomatically(isPlaySoundsAutomatically(context));

        settingsSnapshot.setSuggestTranslation(isFlashcardSuggestTranslation(context));
        settingsSnapshot.setSuggestImage(isFlashcardSuggestImage(context));
        settingsSnapshot.setSuggestExamples(isFlashcardSuggestExamples(context));
        settingsSnapshot.setSuggestFlashcards(isFlashcardSuggestFlashcards(context));

        // Each snapshot gets its own newly built TextIgnoreSettings, so changing it does not
        // affect other snapshots.
        settingsSnapshot.setTextIgnoreSettings(getTextIgnoreSettings(context));

        return settingsSnapshot;
    }

    public static boolean isCreateFlashcardShortcutStayInApp() {
        return isPreferenceEnabled(R.string.pref_create_flashcard_shortcut_stay_in_app, MilerioApplication.getInstance());
    }

    public static void setTutorialTestVariant(String value) {
        getDefaultPreferences(MilerioApplication.getInstance()).edit().putString(MilerioApplication.getInstance().getString(R.string.pref_tutorial_test_variant), value).apply();
    }

    /**
     * Read-once value: returns what is stored, or "" if nothing is, and overwrites it with an
     * empty string, so a second call returns "" until setTutorialTestVariant stores a new variant.
     */
    public static String consumeTutorialTestVariant() {
        String tutorialTestVariant = getDefaultPreferences(MilerioApplication.getInstance()).getString(MilerioApplication.getInstance().getString(R.string.pref_tutorial_test_variant), "");
        setTutorialTestVariant("");
        return tutorialTestVariant;
    }

    public static void setShowLearningPlan(boolean show) {
        getDefaultPreferences(MilerioApplication.getInstance()).edit().putBoolean(MilerioApplication.getInstance().getString(R.string.pref_show_learning_plan), show).apply();
    }

    /**
     * Reads false until setShowLearningPlan stores a value.
     */
    public static boolean isShowLearningPlan() {
        return getDefaultPreferences(MilerioApplication.getInstance()).getBoolean(MilerioApplication.getInstance().getString(R.string.pref_show_learning_plan), false);
    }

    /**
     * Plain value holder filled by getSettingsSnapshot; once built it has no link back to
     * SharedPreferences.
     */
    public static class SettingsSnapshot {

        private boolean vibrationsEnabled;
        private boolean showHints;
        private boolean showImages;
        private boolean showExamplesOfUse;
        private boolean playWordsInNativeLang;
        private boolean playExamplesOfUse;
        private boolean playSoundsAutomatically;

        /**
         * Null until setTextIgnoreSettings is called; getSettingsSnapshot sets it on every
         * snapshot it builds.
         */
        public TextIgnoreSettings getTextIgnoreSettings() {
            return textIgnoreSettings;
        }

        private boolean suggestTranslation;
        private boolean suggestImage;
        private boolean suggestExamples;
        private boolean suggestFlashcards;

        private TextIgnoreSettings textIgnoreSettings;

        public boolean isVibrationsEnabled() {
            return vibrationsEnabled;
        }

        public boolean isShowHints() {
            return showHints;
        }

        public boolean isShowImages() {
            return showImages;
        }

        public boolean isShowExamplesOfUse() {
            return showExamplesOfUse;
        }

        public boolean isPlayWordsInNativeLang() {
            return playWordsInNativeLang;
        }

        public boolean isPlayExamples() {
            return playExamplesOfUse;
        }

        public boolean isPlaySoundsAutomatically() {
            return playSoundsAutomatically;
        }

        /**
         * Returns the suggestTranslation field under a different name.
         */
        public boolean isAutoTranslateEnabled() {
            return suggestTranslation;
        }

        public boolean isSuggestImage() {
            return suggestImage;
        }

        public boolean isSuggestExamples() {
            return suggestExamples;
        }

        public boolean isSuggestFlashcards() {
            return suggestFlashcards;
        }

        public void setVibrationsEnabled(boolean vibrationsEnabled) {
            this.vibrationsEnabled = vibrationsEnabled;
        }

        public void setShowHints(boolean showHints) {
            this.showHints = showHints;
        }

        public void setShowImages(boolean showImages) {
            this.showImages = showImages;
        }

        public void setShowExamplesOfUse(boolean showExamplesOfUse) {
            this.showExamplesOfUse = showExamplesOfUse;
        }

        public void setPlayWordsInNativeLang(boolean playWordsInNativeLang) {
            this.playWordsInNativeLang = playWordsInNativeLang;
        }

        public void setPlayExamplesOfUse(boolean playExamplesOfUse) {
            this.playExamplesOfUse = playExamplesOfUse;
        }

        public void setPlaySoundsAutomatically(boolean playSoundsAutomatically) {
            this.playSoundsAutomatically = playSoundsAutomatically;
        }

        public void setLearningNotification(boolean learningNotification) {}

        public void setSuggestTranslation(boolean suggestTranslation) {
            this.suggestTranslation = suggestTranslation;
        }

        public void setSuggestImage(boolean suggestImage) {
            this.suggestImage = suggestImage;
        }

        public void setSuggestExamples(boolean suggestExamples) {
            this.suggestExamples = suggestExamples;
        }

        public void setSuggestFlashcards(boolean suggestFlashcards) {
            this.suggestFlashcards = suggestFlashcards;
        }

        public void setTextIgnoreSettings(TextIgnoreSettings textIgnoreSettings) {
            this.textIgnoreSettings = textIgnoreSettings;
        }
    }

    /**
     * One flag per text-ignore option, each false until getTextIgnoreSettings sets it from the
     * stored set.
     */
    public static class TextIgnoreSettings {

        private boolean ignoreBrackets;

        public boolean isIgnoreBrackets() {
            return ignoreBrackets;
        }

        public void setIgnoreBrackets(boolean ignoreBrackets) {
            this.ignoreBrackets = ignoreBrackets;
        }

        private boolean ignoreAbbreviations;

        public boolean isIgnoreAbbreviations() {
            return ignoreAbbreviations;
        }

        public void setIgnoreAbbreviations(boolean ignoreAbbreviations) {
            this.ignoreAbbreviations = ignoreAbbreviations;
        }

        private boolean ignoreWordOrder;

        public boolean isIgnoreWordOrder() {
            return ignoreWordOrder;
        }

        public void setIgnoreWordOrder(boolean ignoreWordOrder) {
            this.ignoreWordOrder = ignoreWordOrder;
        }

        private boolean ignorePunctuation;

        public boolean isIgnorePunctuation() {
            return ignorePunctuation;
        }

        public void setIgnorePunctuation(boolean ignorePunctuation) {
            this.ignorePunctuation = ignorePunctuation;
        }

        private boolean ignoreCase;

        public boolean isIgnoreCase() {
            return ignoreCase;
        }

        public void setIgnoreCase(boolean ignoreCase) {
            this.ignoreCase = ignoreCase;
        }

        private boolean ignoreArticles;

        public boolean isIgnoreArticles() {
            return ignoreArticles;
        }

        public void setIgnoreArticles(boolean ignoreArticles) {
            this.ignoreArticles = ignoreArticles;
        }

        private boolean ignoreAccents;

        public boolean isIgnoreAccents() {
            return ignoreAccents;
        }

        public void setIgnoreAccents(boolean ignoreAccents) {
            this.ignoreAccents = ignoreAccents;
        }

        private boolean ignoreWhitespace;

        public boolean isIgnoreWhitespace() {
            return ignoreWhitespace;
        }

        public void setIgnoreWhitespace(boolean ignoreWhitespace) {
            this.ignoreWhitespace = ignoreWhitespace;
        }
    }

    /**
     * Static getters for values stored under remote-config keys in the default preferences, each
     * using the application singleton as the Context; string getters return null when the key is
     * missing and numeric ones parse the stored string.
     */
    public static class RemoteConfig {

        public static String getPremiumBannerTitleMyCourse() {
            return AppPreferences.getStringPreference(R.string.pref_remote_premium_banner_title_my_course, MilerioApplication.getInstance());
        }

        public static String getPremiumBannerTitleCourse() {
            return AppPreferences.getStringPreference(R.string.pref_remote_premium_banner_title_course, MilerioApplication.getInstance());
        }

        public static String getPremiumBannerTitleProCourse() {
            return AppPreferences.getStringPreference(R.string.pref_remote_premium_banner_title_pro_course, MilerioApplication.getInstance());
        }

        public static String getPremiumBannerTitleProfile() {
            return AppPreferences.getStringPreference(R.string.pref_remote_premium_banner_title_profile, MilerioApplication.getInstance());
        }

        /**
         * Like the other switches read through isPreferenceEnabled, this reads false when the key
         * is missing.
         */
        public static boolean isPremiumBannerOpenCheckout() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_premium_banner_open_checkout, MilerioApplication.getInstance());
        }

        /**
         * A missing key yields null, and Long.parseLong(null) throws NumberFormatException just as
         * non-numeric text does, so both cases fall back to 0.
         */
        public static long getPremiumButtonVersion() {
            String value = getStringPreference(R.string.pref_remote_premium_button_version, MilerioApplication.getInstance());
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Same parsing and fallback to 0 as getPremiumButtonVersion.
         */
        public static long getWidgetContinueLearning() {
            String value = getStringPreference(R.string.pref_remote_config_widget_continue_learning, MilerioApplication.getInstance());
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Stored as an int with 2 as the default and widened to long on return; resetRateBanner
         * overwrites the same key.
         */
        public static long getRateBannerValue() {
            return AppPreferences.getIntPreference(R.string.pref_remote_config_rate_banner, 2, MilerioApplication.getInstance());
        }

        public static void resetRateBanner(int value) {
            AppPreferences.getDefaultPreferences(MilerioApplication.getInstance())
                .edit()
                .putInt(MilerioApplication.getInstance().getString(R.string.pref_remote_config_rate_banner), value)
                .apply();
        }

        /**
         * Stored as a string and parsed as a decimal long with no fallback, so the key must hold a
         * number when this is called.
         */
        public static long getRateBannerSlot() {

            return Long.parseLong(AppPreferences.getStringPreference(R.string.pref_remote_config_rate_banner_slot, MilerioApplication.getInstance()));
        }

        public static boolean isRateBannerEnabled() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_config_rate_banner_enabled, MilerioApplication.getInstance());
        }

        /**
         * Parsed with Integer.parseInt and widened to long, so the stored string must be a number
         * that fits an int; getPremiumTabIcon below follows the same rule.
         */
        public static long getQuizDefaultMode() {
            return Integer.parseInt(getStringPreference(R.string.pref_remote_config_quiz_default_mode, MilerioApplication.getInstance()));
        }

        public static long getPremiumTabIcon() {
            return Integer.parseInt(getStringPreference(R.string.pref_remote_config_premium_tab_icon, MilerioApplication.getInstance()));
        }

        /**
         * Catches any exception, including the NumberFormatException from a missing key, and falls
         * back to 0.
         */
        public static int getLeadMagnetMode() {
            try {
                return Integer.parseInt(AppPreferences.getStringPreference(R.string.pref_remote_config_lead_magnet_mode, MilerioApplication.getInstance()));
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Stored as an int, unlike the string-parsed numbers above, with 1 as the default.
         */
        public static int getSubscription7DaysFrequency() {
            int defValue = 1;
            return AppPreferences.getIntPreference(
                R.string.pref_remote_config_subscription_7_days_frequency,
                defValue,
                MilerioApplication.getInstance());
        }

        /**
         * Both lead-magnet strings return null when the key is missing.
         */
        public static String getLeadMagnetText() {
            return getStringPreference(R.string.pref_remote_config_lead_magnet_text, MilerioApplication.getInstance());
        }

        public static String getLeadMagnetUrl() {
            return getStringPreference(R.string.pref_remote_config_lead_magnet_url, MilerioApplication.getInstance());
        }

        public static boolean isAdInterstitialEnabled() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_config_ad_interstitial_enabled, MilerioApplication.getInstance());
        }

        public static boolean isAdRewardEnabled() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_config_ad_reward_enabled, MilerioApplication.getInstance());
        }

        public static boolean isMockEnabled() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_config_mock_enabled, MilerioApplication.getInstance());
        }

        public static boolean isPurchaseOpenPaymentOnClick() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_config_purchase_open_payment_on_click, MilerioApplication.getInstance());
        }

        public static boolean isPurchaseBadgeEnabled() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_config_purchase_badge, MilerioApplication.getInstance());
        }

        public static boolean isMyCourseAkuLabelEnabled() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_config_my_course_aku_label_enabled, MilerioApplication.getInstance());
        }

        /**
         * The offer title and text are the only string values RemoteConfig can write, and each
         * setter uses the same key its getter reads.
         */
        public static void setSubscription7DaysOfferTitle(String value) {
            getDefaultPreferences(MilerioApplication.getInstance())
                .edit()
                .putString(MilerioApplication.getInstance().getString(R.string.pref_remote_config_subscription_7_days_offer_title), value)
                .apply();
        }

        public static String getSubscription7DaysOfferTitle() {
            return AppPreferences.getStringPreference(R.string.pref_remote_config_subscription_7_days_offer_title,
                MilerioApplication.getInstance());
        }

        public static void setSubscription7DaysOfferText(String value) {
            getDefaultPreferences(MilerioApplication.getInstance())
                .edit()
                .putString(MilerioApplication.getInstance().getString(R.string.pref_remote_config_subscription_7_days_offer_text), value)
                .apply();
        }

        public static String getSubscription7DaysOfferText() {
            return AppPreferences.getStringPreference(R.string.pref_remote_config_subscription_7_days_offer_text,
                MilerioApplication.getInstance());
        }

        public static boolean isSimplifiedCheckoutVocappMiniEnabled() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_config_simplified_checkout_vocapp_mini, MilerioApplication.getInstance());
        }

        public static boolean isSubscriptionEnabled() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_config_subscription_enabled, MilerioApplication.getInstance());
        }

        /**
         * Defaults to true when the key is missing, unlike the other remote switches, which read
         * false.
         */
        public static boolean isTrialRewardsAdsEnabled() {
           return AppPreferences.getBooleanPreference(R.string.pref_remote_trial_rewards_ads, true, MilerioApplication.getInstance());
        }

        /**
         * Returns a boxed Boolean, but the value comes from isPreferenceEnabled and so is never
         * null.
         */
        public static Boolean isMainFabsV2Enabled() {
            return AppPreferences.isPreferenceEnabled(R.string.pref_remote_config_main_fabs_v2_enabled, MilerioApplication.getInstance());
        }
    }
}
