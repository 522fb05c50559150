package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.PremiumModel;

/**
 * Analytics and crash reporting. There is no analytics server here, so every event, screen,
 * purchase and exception is written to the local log (tag "Analytics") and nothing is sent.
 */
public class AnalyticsTracker {

    private static final String TAG = "Analytics";

    public enum Screen {
        COURSE, EDIT_LESSON, FAB_ADD, FLASHCARD, FLASHCARDS_LIST, HIRING, INTRO, INTRO_EXP, LEAD_MAGNET, LESSON, LOGIN,
        MY_COURSES, NAVIGATION_BAR, NEW_LESSON, NOTIFICATION, OFFER_7_DAYS, OPEN, PREMIUM, PREMIUM_RESTRICTION,
        PROFESSIONAL_COURSE, PROSPECT, QUIZ, QUIZ_SUMMARY, RATE, RATE_BANNER, SEARCH, SETTINGS, SMART_IMPORT,
        UNLOCK_PREMIUM, WIDGET, WIDGET_DIALOG, WIDGET_QUIZ, WIDGET_QUIZ_SUMMARY
    }

    public enum Category {
        LESSON, MEGAPACK, PREMIUM, PROFESSIONAL_COURSE, PURCHASE, REMOTE_CONFIG, SALES_SCREEN_CHECKOUT, SEARCH_PRO
    }

    public enum Action {
        CHOICE, CLICK, ERROR, LEAVE, SHOW
    }

    private static void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * @param category a Screen or a Category
     * @param value    an optional number or text attached to the event, may be null
     */
    public static void trackEvent(Enum<?> category, Action action, String label, String eventName, Object value) {
        log("event " + eventName + " [" + category + "/" + action + "] " + label + (value != null ? " = " + value : ""));
    }

    public static void trackEventWithText(Screen screen, Action action, String label, String eventName, String text) {
        trackEvent(screen, action, label, eventName, text);
    }

    public static void trackEventWithBundle(Screen screen, Action action, String label, Bundle params, String eventName) {
        trackEvent(screen, action, label, eventName, params);
    }

    public static void trackEventWithLabel(Category category, Action action, String label, String eventName, String value) {
        trackEvent(category, action, label, eventName, value);
    }

    public static void trackSearch(Enum<?> category, String eventName, String query) {
        trackEvent(category, Action.CLICK, query, eventName, null);
    }

    public static void trackScreen(String screenName) {
        log("screen " + screenName);
    }

    public static void logAppEvent(String eventName) {
        log("app event " + eventName);
    }

    public static void logFacebookEvent(String eventName) {
        log("app event " + eventName);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception", throwable);
    }

    public static void trackPurchase(Object productId, String productName, String category, double price, String orderId, String currency) {
        log("purchase " + productId + " " + productName + " (" + category + ") " + price + " " + currency + ", order " + orderId);
    }

    public static void trackProductPurchase(String eventName, Object productId, String productName, String category, double price,
                                            String orderId, String currency, Bundle params) {
        log("purchase event " + eventName + ": " + productId + " " + productName + " (" + category + ") " + price + " " + currency
                + ", order " + orderId + (params != null ? " " + params : ""));
    }

    public static void trackTransaction(Object productId, String productName, String category, double price, String transactionId, String currency) {
        log("transaction " + transactionId + ": " + productId + " " + productName + " (" + category + ") " + price + " " + currency);
    }

    public static void trackFirstLogin(Context context, String method, String label, boolean firstLogin) {
        log("login " + method + " " + label + (firstLogin ? " (first login)" : ""));
    }

    public static void trackRegistration(String method, boolean success) {
        log("registration " + method + (success ? " succeeded" : " failed"));
    }

    public static void trackNativeLanguage(String languageCode) {
        log("native language " + languageCode);
    }

    public static void trackProfileLanguage() {
        log("interface language " + DataManager.getInterfaceLanguage());
    }

    public static void trackLanguages(Map<String, String> languages) {
        log("learning languages " + languages);
    }

    public static void trackLangAndLevel(Map<String, String> langAndLevel) {
        log("languages and levels " + langAndLevel);
    }

    public static void trackPremiumStatus(PremiumModel premium) {
        log("premium " + (premium != null && premium.isValid()));
    }

    public static void trackNotificationToken(String token) {
        log("notification token " + token);
    }

    public static void setAnalyticsUserId(Activity activity) {
        log("user id " + MilerioApplication.getInstance().getPreferences().getUserId());
    }

    /**
     * Records the user's uuid once per installation.
     */
    public static void trackUserUuid() {
        AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
        if (!preferences.isSentUuidToFirebase()) {
            log("user uuid " + preferences.getUserTokenUuid());
            preferences.setSentUUIDToFirebase();
        }
    }

    /**
     * Records the device memory once per installation.
     */
    public static void trackUserRam() {
        AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
        if (!preferences.isSentRamToFirebase()) {
            log("device memory " + AppUtils.getTotalMemoryMb(MilerioApplication.getInstance()) + " MB");
            preferences.setSentRAMToFirebase();
        }
    }

    public static void trackAppVersion() {
        Context context = MilerioApplication.getInstance();
        try {
            log("app version " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            logException(e);
        }
    }
}
