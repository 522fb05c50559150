package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;

import pl.milerio.base.MilerioApplication;
import pl.milerio.view.main.MainActivity;

/**
 * Build and flavour switches. This is the main flavour of the app: not the Vocapp or a
 * white-label build, with all interface languages, Google Play billing and language
 * availability checks. Debug and dark mode are read from the running app. Remote config is read
 * as in a store build (not its fixed test-mode values).
 */
public class AppEnvironment {

    private static final boolean VOCAPP_BUILD = false;
    private static final boolean WHITE_LABEL = false;
    private static final boolean ENGLISH_ONLY = false;

    public static boolean isDebug() {
        return (MilerioApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugBuild() {
        return isDebug();
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isDarkMode() {
        int nightMode = MilerioApplication.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isVocappBuild() {
        return VOCAPP_BUILD;
    }

    public static boolean isAlternativeFlow() {
        return VOCAPP_BUILD;
    }

    public static boolean isOnboardingEnabled() {
        return VOCAPP_BUILD;
    }

    public static boolean isLanguageGridSkipped() {
        return VOCAPP_BUILD;
    }

    public static boolean isLanguageGridEnabled() {
        return !VOCAPP_BUILD;
    }

    public static boolean isEnabled() {
        return !VOCAPP_BUILD;
    }

    public static boolean isWhiteLabel() {
        return WHITE_LABEL;
    }

    public static boolean isCustomBuild() {
        return WHITE_LABEL;
    }

    public static boolean isRestrictedBuild() {
        return WHITE_LABEL;
    }

    public static boolean isRegistrationHidden() {
        return WHITE_LABEL;
    }

    public static boolean isRatingHidden() {
        return WHITE_LABEL;
    }

    public static boolean isEnglishOnly() {
        return ENGLISH_ONLY;
    }

    public static boolean isEnglish() {
        return ENGLISH_ONLY;
    }

    public static boolean isLanguageSelectionEnabled() {
        return !ENGLISH_ONLY;
    }

    public static boolean isLanguageSelectionDisabled() {
        return ENGLISH_ONLY;
    }

    /**
     * Languages that are not available are refused when creating lessons and flashcards.
     */
    public static boolean isLanguageCheckEnabled() {
        return true;
    }

    public static boolean isLanguageCheckRequired() {
        return isLanguageCheckEnabled();
    }

    public static boolean isLanguageAvailabilityChecked() {
        return isLanguageCheckEnabled();
    }

    public static boolean isLanguageRestricted() {
        return isLanguageCheckEnabled();
    }

    public static boolean isPremiumRestricted() {
        return isLanguageCheckEnabled();
    }

    public static boolean isLanguageIconsEnabled() {
        return true;
    }

    public static boolean isUrlHandlingEnabled() {
        return true;
    }

    public static boolean isBillingFlavor() {
        return true;
    }

    public static boolean isAlternativeBillingFlavor() {
        return false;
    }

    public static boolean isPremiumMode() {
        return false;
    }

    public static boolean isQuizIntroUnsupported() {
        return false;
    }

    public static boolean isGoogleSignInUnavailable() {
        return false;
    }

    /**
     * Course links carry the course id as /courses/&lt;id&gt; (CourseUrlParser.parseCourseId), and
     * lesson links use the flashcards form (CourseUrlParser.parseFlashcardsId).
     */
    public static boolean isLinkRoute() {
        return false;
    }

    public static boolean isCourseAppLink() {
        return true;
    }

    public static boolean isCourseUrlFormat() {
        return false;
    }

    public static boolean isFlashcardsUrlFormat() {
        return true;
    }

    /**
     * True once the signed-in user's premium account is active.
     */
    public static boolean hasPremium() {
        return MilerioApplication.getInstance().getPreferences().hasPremiumAccount();
    }

    /**
     * True when the activity was opened from a link rather than from inside the app.
     */
    public static boolean isDeepLink(Intent intent) {
        return intent != null && intent.getData() != null;
    }

    public static void openMainScreen(Activity activity) {
        activity.startActivity(new MainActivity.MainIntent(true, activity));
        activity.finish();
    }

    /**
     * Opens this app's store page, where the full app is installed.
     */
    public static void openInstallPage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppUtils.isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        }
    }

    public static void showInstallPrompt(Context context) {
        openInstallPage(context);
    }
}
