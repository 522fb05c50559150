/*
 * Loads the native-language list for the onboarding screen and runs the save sequence once a level
 * is chosen. On create it reads the cached languages, drops unnamed ones, finds the device
 * language's index and passes both to the view. Saving chains four steps, each started by the
 * previous one's success: post the level, update user settings with the native language, reload
 * the language list and load the default languages. It then stores the native language and
 * navigates. Any step's error hides loading and shows the error, and onDestroy cancels the two
 * Retrofit calls it holds.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.AnalyticsTracker;
import app.util.DataManager;
import app.util.events.LanguageChangedEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.view.lesson.create.newl.DefaultLanguagesRequest;
import pl.milerio.view.splash.LanguageListLoader;

public class SingleLearningLanguagePresenter extends ViewPresenter<SingleLearningLanguageView> {

    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    private retrofit2.Call registerRequest;

    private retrofit2.Call updateLanguageRequest;

    private DefaultLanguagesRequest defaultLanguagesLoader;

    public SingleLearningLanguagePresenter(SingleLearningLanguageView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLanguages();
    }

    private void loadLanguages() {
        // Locale getLanguage gives the bare code like "en", even on an "en_US" device. Matching is
        // by exact code, and with no match it falls back to index 0.
        String current_lang = Locale.getDefault().getLanguage();

        List<LanguageModel> languages = MilerioApplication.getInstance().getCache().getLanguages();
        // Filtering runs before the index lookup, so the index points into the same list the
        // spinner shows.
        removeEmptyLanguages(languages);
        int selectedLanguage = findLanguageIndex(current_lang, languages);

        getView().showLanguages(languages, selectedLanguage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registerRequest != null) {
            registerRequest.cancel();
        }
        if (updateLanguageRequest != null) {
            updateLanguageRequest.cancel();
        }
    }

    /**
     * Linear, case-sensitive match on getCode; e.g. codes de, en, pl with "en" return 1, while
     * "EN" matches nothing.
     */
    private int findLanguageIndex(String language, List<LanguageModel> languages) {
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getCode().equals(language)) {
                return i;
            }
        }

        return 0;
    }

    private void registerUser(final String learningLanguage, final String nativeLanguage) {
        // Loading stays shown across the whole chain and is turned off only on an error.
        getView().showLoading(true);

        // learningLanguage here holds the grade code from the fragment, stored under the single
        // key "en"; the same map is tracked, sent and cached.
        final Map<String, String> languages = new HashMap<>();
        languages.put("en", learningLanguage);
        AnalyticsTracker.trackLanguages(languages);

        registerRequest = MilerioApplication.getInstance().getConnection().request(new ApiCallback<Void, LanguageApi>() {

            @Override
            public retrofit2.Call<Void> createCall(LanguageApi api) {
                return api.saveLangAndLevel(languages);
            }

            @Override
            public void onSuccess(Void result) {
                // The cache is updated only after the server accepts the level, and only then does
                // the native-language update start.
                MilerioApplication.getInstance().getCache().setLearningLanguages(languages);
                updateLanguage(nativeLanguage);
            }

            @Override
            public void onFinished() {
                // Nothing to do

            }

            @Override
            public void onError(Exception e) {
                getView().showLoading(false);
                getView().showError(e);
            }

        }, LanguageApi.class);
    }

    private void updateLanguage(final String language) {
        updateLanguageRequest = MilerioApplication.getInstance().getConnection().request(new ApiCallback<Void, UserApi>() {

            @Override
            public retrofit2.Call<Void> createCall(UserApi api) {
                // Sends the native language code together with DataManager's settings parameter.
                return api.updateSettings(language, DataManager.getSettingsParam());
            }

            @Override
            public void onSuccess(Void result) {
                fetchLanguages(language);
            }

            @Override
            public void onFinished() {
                // Nothing to do

            }

            @Override
            public void onError(Exception e) {
                getView().showLoading(false);
                getView().showError(e);
            }

        }, UserApi.class);
    }

    private void fetchLanguages(final String language) {
        LanguageListLoader languageListLoader = new LanguageListLoader(new SimpleCallback<List<LanguageModel>>() {

            @Override
            public void onSuccess(List<LanguageModel> result) {
                super.onSuccess(result);
                // The reloaded list is not used here; only its success gates the next step.
                loadDefaultLanguages(language);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // The callback may arrive after the view is detached, so the view is checked
                // before use.
                if (getView() != null) {
                    getView().showLoading(false);
                    getView().showError(e);
                }
            }

        });
        languageListLoader.load();
    }

    /**
     * Called from {@link pl.milerio.view.onboarding.learninglanguage.SingleLearningLanguageOnboardingFragment} when onboarding
     * is completed
     */
    public void saveLanguage(final String learningLanguage, final String nativeLanguage) {
        // Entry point from the level buttons; results come back through the view, not a return
        // value.
        registerUser(learningLanguage, nativeLanguage);
    }

    private void loadDefaultLanguages(final String language) {
        defaultLanguagesLoader = new DefaultLanguagesRequest(new SimpleCallback<DefaultLanguagesModel>() {

            @Override
            public void onSuccess(DefaultLanguagesModel result) {
                super.onSuccess(result);
                // The default-languages result is not read; success moves straight to finishing.
                finishOnboarding(language);
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().showLoading(false);
                    getView().showError(e);
                }
            }
        });
        defaultLanguagesLoader.load();
    }

    private void finishOnboarding(final String language) {
        // The native language is written to the stored premium model and to the cache before
        // navigation, so main starts with it in place.
        PremiumModel premiumModel = MilerioApplication.getInstance().getPreferences().getUserPremium();
        premiumModel.setLanguage(language);

        AnalyticsTracker.trackNativeLanguage(premiumModel.getLanguage());

        MilerioApplication.getInstance().getPreferences().setUserPremium(premiumModel);
        MilerioApplication.getInstance().getCache().setNativeLanguage(language);

        if (getView() != null) {
            getView().navigateToMain();
        }

        // Posted even when the view is gone, so subscribers still learn of the change.
        EventBus.getDefault().post(new LanguageChangedEvent());
    }

    /**
     * Removes languages with an empty name or "-" from the list
     */
    private void removeEmptyLanguages(List<LanguageModel> languages) {
        // Walking backward keeps the indices of unvisited items stable while removing; e.g. names
        // A, -, B: i=2 keeps B, i=1 removes -, i=0 keeps A.
        for (int i = languages.size() - 1; i >= 0; i--) {
            // Changes the list passed in, which here is the one returned by the cache.
            if (TextUtils.isEmpty(languages.get(i).getName()) || languages.get(i).getName().equals("-")) {
                languages.remove(i);
            }
        }
    }
}
