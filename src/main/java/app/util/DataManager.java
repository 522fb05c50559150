package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.PurchasedItem;
import pl.milerio.view.splash.LanguageListLoader;

/**
 * The app's language and data cache, reached through MilerioApplication.getCache(): the list of
 * languages loaded from the server (kept in memory), and the user's interface, native and learning
 * languages (kept in a private preferences file). The static helpers read the same state.
 */
public class DataManager {

    private static final String PREFS_NAME = "DataManager";
    private static final String KEY_INTERFACE_LANGUAGE = "InterfaceLanguage";
    private static final String KEY_NATIVE_LANGUAGE = "NativeLanguage";
    private static final String KEY_LEARNING_LANGUAGES = "LearningLanguages";
    private static final String KEY_LANG_AND_LEVEL = "LangAndLevel";
    private static final String KEY_LANGUAGE_GRADES = "LanguageGrades";
    private static final String KEY_CHECKOUT_SHOW_COUNT = "CheckoutShowCount";

    private final List<LanguageModel> languages = new ArrayList<>();
    private Context context;

    public void setAppContext(MilerioApplication app) {
        this.context = app.getApplicationContext();
    }

    private SharedPreferences prefs() {
        Context ctx = context != null ? context : MilerioApplication.getInstance();
        return ctx.getSharedPreferences(ctx.getPackageName() + "." + PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static DataManager cache() {
        return MilerioApplication.getInstance().getCache();
    }

    // region languages loaded from the server

    public void saveLanguages(List<LanguageModel> data) {
        languages.clear();
        if (data != null) {
            languages.addAll(data);
        }
    }

    public List<LanguageModel> getLanguages() {
        return languages;
    }

    /**
     * The language with the given code, or null when it is not in the loaded list.
     */
    public LanguageModel getLanguage(String code) {
        for (LanguageModel language : languages) {
            if (language.getCode() != null && language.getCode().equals(code)) {
                return language;
            }
        }
        return null;
    }

    public LanguageModel findLanguage(String code) {
        return getLanguage(code);
    }

    public LanguageModel getLanguageModel(String code) {
        return getLanguage(code);
    }

    public LanguageModel getLanguageByCode(String code) {
        return getLanguage(code);
    }

    /**
     * The image sizes (flag images) of the language with the given code.
     */
    public ImageSizesModel getLanguageImages(String code) {
        return getLanguage(code);
    }

    public ImageSizesModel getLanguageImageSizes(String code) {
        return getLanguage(code);
    }

    public ImageSizesModel getImageSizes(String code) {
        return getLanguage(code);
    }

    public ImageSizesModel getLanguageImage(String code) {
        return getLanguage(code);
    }

    /**
     * Loads the languages again (their names depend on the interface language); the loaded list
     * stays in place until the new one arrives.
     */
    public static void invalidate() {
        new LanguageListLoader(null).load();
    }

    // endregion

    // region user's languages

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The interface language chosen by the user, or the device language when none was chosen.
     */
    public static String getInterfaceLanguage() {
        return cache().prefs().getString(KEY_INTERFACE_LANGUAGE, getDeviceLanguage());
    }

    public static String getLanguage() {
        return getInterfaceLanguage();
    }

    public static String getLocaleCode() {
        return getInterfaceLanguage();
    }

    public static String getInterfaceLanguageCode() {
        return getInterfaceLanguage();
    }

    public static String getSettingsParam() {
        return getInterfaceLanguage();
    }

    public static String getDefaultLanguageCode() {
        return getDeviceLanguage();
    }

    /**
     * The user's own (native) language, or the device language when none is set.
     */
    public static String getUserLanguageCode() {
        return cache().prefs().getString(KEY_NATIVE_LANGUAGE, getDeviceLanguage());
    }

    public static void updateLanguage(String nativeLanguage) {
        cache().setNativeLanguage(nativeLanguage);
    }

    public String getCurrentLanguage() {
        return getInterfaceLanguage();
    }

    public void setInterfaceLanguage(String languageCode) {
        prefs().edit().putString(KEY_INTERFACE_LANGUAGE, languageCode).apply();
        CrashLogger.logInterfaceLanguage(languageCode);
    }

    public void setNativeLanguage(String languageCode) {
        prefs().edit().putString(KEY_NATIVE_LANGUAGE, languageCode).apply();
    }

    public void setLanguage(String languageCode) {
        setNativeLanguage(languageCode);
    }

    public boolean hasNativeLanguage() {
        return prefs().contains(KEY_NATIVE_LANGUAGE);
    }

    public boolean hasLanguage() {
        return hasNativeLanguage();
    }

    public void setLearningLanguages(Map<String, String> languages) {
        prefs().edit().putString(KEY_LEARNING_LANGUAGES, join(languages)).apply();
    }

    /**
     * The learned languages with their levels, as space-separated "code=level" pairs.
     */
    public void setLangAndLevel(Map<String, String> langAndLevel) {
        prefs().edit().putString(KEY_LANG_AND_LEVEL, join(langAndLevel)).apply();
    }

    public String getLangAndLevel() {
        return prefs().getString(KEY_LANG_AND_LEVEL, null);
    }

    public void saveLanguageGrades(Map<String, String> grades) {
        prefs().edit().putString(KEY_LANGUAGE_GRADES, join(grades)).apply();
    }

    /**
     * Onboarding is complete once the native language and at least one learned language are set.
     */
    public boolean isOnboardingComplete() {
        return hasNativeLanguage() && !TextUtils.isEmpty(prefs().getString(KEY_LEARNING_LANGUAGES, null));
    }

    /**
     * Stores the server's default question and answer languages for new lessons.
     */
    public void setDefaultLanguages(String questionLang, String answerLang) {
        AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
        preferences.setQuestionLang(questionLang);
        preferences.setAnswerLang(answerLang);
    }

    private static String join(Map<String, String> values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(entry.getKey()).append('=').append(entry.getValue() != null ? entry.getValue() : "");
            }
        }
        return builder.toString();
    }

    // endregion

    // region purchases

    /**
     * In-app billing (Google Play) is not available in this build, so purchases cannot start.
     */
    public boolean isBillingSupported() {
        return false;
    }

    public boolean isBillingReady() {
        return false;
    }

    public int getCheckoutShowCount() {
        return prefs().getInt(KEY_CHECKOUT_SHOW_COUNT, 0);
    }

    public void incrementCheckoutShowCount() {
        prefs().edit().putInt(KEY_CHECKOUT_SHOW_COUNT, getCheckoutShowCount() + 1).apply();
    }

    public PurchasedItem getPurchasedItem(int itemId, int priceId) {
        return MilerioApplication.getInstance().getPreferences().getPurchase(itemId, priceId);
    }

    // endregion

    /**
     * Forgets the signed-in user's languages (called on logout); the interface language stays.
     */
    public void clear() {
        languages.clear();
        prefs().edit()
                .remove(KEY_NATIVE_LANGUAGE)
                .remove(KEY_LEARNING_LANGUAGES)
                .remove(KEY_LANG_AND_LEVEL)
                .remove(KEY_LANGUAGE_GRADES)
                .apply();
    }
}
