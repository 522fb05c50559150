/*
 * Runs the single-choice native-language screen: builds the grid with the default language first,
 * keeps one selection, and on start sends it to the server with the interface language code. On
 * success the code goes into the stored premium preferences and the cache; the normal flow then
 * opens the languages grid or closes, while the alternative flow chains the default-languages
 * request and LanguageListLoader before opening the main screen. Outstanding requests are
 * cancelled when the view is destroyed, and saveState with onCreate carries the selection across
 * recreation.
 */
package pl.milerio.view.language.grid;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.DataManager;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.view.lesson.create.newl.DefaultLanguagesRequest;
import pl.milerio.view.splash.LanguageListLoader;

class NativeLanguagePresenter extends ViewPresenter<NativeLanguageView> {

    /**
     * Bundle key for the parcelled selection; InterfaceLanguagePresenter uses the same key.
     */
    static final String SELECTED_LANGUAGE = "SELECTED_LANGUAGE";

    private retrofit2.Call<Void> loadCall;

    private LanguageListLoader splashCall;
    private DefaultLanguagesRequest dialogPresenter;

    /**
     * Code from the caller; null means none was chosen beforehand, which picks openLanguagesGrid
     * over close after saving.
     */
    private final String languageCode;

    /**
     * Current choice or null; savePremium's callbacks dereference it, so start relies on Next
     * being enabled only while it is set.
     */
    private LanguagesGridAdapter.LanguageGridDto selectedDto;

    NativeLanguagePresenter(String languageCode, NativeLanguageView view) {
        super(view);

        this.languageCode = languageCode;
        LanguageModel defaultLanguage = MilerioApplication.getInstance().getCache().getLanguageByCode(languageCode);
        if(defaultLanguage != null) {
            selectedDto = new LanguagesGridAdapter.LanguageGridDto(defaultLanguage, defaultLanguage.getNameNative());
        }

        logError("Native Language");
    }

    /**
     * Locks the screen so the selection cannot change while the request is in flight; success and
     * error both unlock it.
     */
    private void savePremium() {
        getView().showLoading(true);
        getView().setNextEnabled(false);
        getView().setSelectionEnabled(false);
        loadCall = MilerioApplication.getInstance()
                .getConnection().enqueue(new ApiCallback<Void, UserApi>() {
            @Override
            public void onSuccess(Void result) {
                // The stored premium object gets the new code and is written back, and the cache's
                // native language is set to the same code.
                PremiumModel premium = MilerioApplication.getInstance().getPreferences().getUserPremium();
                premium.setLanguage(selectedDto.getLanguage().getCode());
                AnalyticsTracker.trackNativeLanguage(premium.getLanguage());
                MilerioApplication.getInstance().getPreferences().setUserPremium(premium);
                MilerioApplication.getInstance().getCache()
                        .setNativeLanguage(premium.getLanguage());
                getView().showLoading(false);
                getView().setSelectionEnabled(true);
                getView().setNextEnabled(true);
                // Alternative flow: navigation goes through loadDefaultLanguages when default
                // languages are due, otherwise straight through loadSplash.
                if(AppEnvironment.isAlternativeFlow()) {
                    if(MilerioApplication.getInstance().getPreferences().shouldFetchDefaultLanguages()) {
                        loadDefaultLanguages();
                    } else {
                        loadSplash();
                    }
                } else {
                    // Example: opened with "de" the screen closes after saving; opened with null
                    // it continues to the languages grid.
                    if(languageCode == null) {
                        getView().openLanguagesGrid();
                    } else {
                        getView().close();
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                getView().showLoading(false);
                getView().setSelectionEnabled(true);
                // Next comes back only if a language is still selected.
                getView().setNextEnabled(selectedDto != null);
                getView().showError(ex);
            }

            @Override
            public retrofit2.Call<Void> createCall(UserApi api) {
                // Sends the selected code together with the current interface language code.
                return api.updateSettings(selectedDto.getLanguage().getCode(), DataManager.getInterfaceLanguageCode());
            }

            @Override
            public void onFinished() {

            }
        }, UserApi.class);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        if(selectedDto != null) {
            outState.putParcelable(NativeLanguagePresenter.SELECTED_LANGUAGE, Parcels.wrap(selectedDto));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restored selection replaces the constructor's one before buildDtos marks the items.
        if(savedInstanceState != null && savedInstanceState.containsKey(NativeLanguagePresenter.SELECTED_LANGUAGE)) {
            selectedDto = Parcels.unwrap(savedInstanceState.getParcelable(NativeLanguagePresenter.SELECTED_LANGUAGE));
        }
        DataManager dataManager = MilerioApplication.getInstance().getCache();
        getView().showLanguages(buildDtos(dataManager.getLanguages()));
        getView().setNextEnabled(selectedDto != null);
    }

    /**
     * Cancels every request that was started, so no callback reaches a destroyed view.
     */
    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        if(loadCall != null) {
            loadCall.cancel();
        }
        if(splashCall != null) {
            splashCall.cancelPending();
        }
        if(dialogPresenter != null) {
            dialogPresenter.cancelPending();
        }
    }

    /**
     * Reloads the language list and opens the main screen when it arrives; the last step of the
     * alternative flow.
     */
    public void loadSplash() {
        splashCall = new LanguageListLoader(new SimpleCallback<List<LanguageModel>>() {
            @Override
            public void onSuccess(List<LanguageModel> response) {
                super.onSuccess(response);
                getView().showLoading(false);
                getView().openMainScreen();
            }

            @Override
            public void onError(Exception e) {
                getView().showLoading(false);
                getView().showError(e);
            }
        });
        splashCall.execute();
    }

    /**
     * Fetches default languages; the alternative flow then continues with loadSplash, the normal
     * flow opens the languages grid.
     */
    public void loadDefaultLanguages() {
        dialogPresenter = new DefaultLanguagesRequest(new SimpleCallback<DefaultLanguagesModel>() {
            @Override
            public void onSuccess(DefaultLanguagesModel response) {
                super.onSuccess(response);
                if(AppEnvironment.isAlternativeFlow()) {
                    loadSplash();
                } else {
                    getView().showLoading(false);
                    getView().openLanguagesGrid();
                }
            }

            @Override
            public void onError(Exception e) {
                getView().showLoading(false);
                getView().showError(e);
            }
        });
        dialogPresenter.execute();
    }

    void start() {
        savePremium();
    }

    /**
     * Like InterfaceLanguagePresenter's list but without the allowed-code filter: names trimming
     * to "-" are skipped, the selected code is marked, and the default-language item moves to
     * index 0, becoming the selection when none exists. Example: default "en", selection "de",
     * models [de, en, fr] gives [en, de (marked), fr].
     */
    private List<LanguagesGridAdapter.LanguageGridDto> buildDtos(List<LanguageModel> models) {
        List<LanguagesGridAdapter.LanguageGridDto> dtos = new ArrayList<LanguagesGridAdapter.LanguageGridDto>(models.size());
        LanguagesGridAdapter.LanguageGridDto nativeDto = null;
        String defaultLanguageCode = DataManager.getDefaultLanguageCode();
        for(LanguageModel model : models) {
            if(model.getName().trim().equals("-")) {
                continue;
            }
            LanguagesGridAdapter.LanguageGridDto dto = new LanguagesGridAdapter.LanguageGridDto(model, model.getNameNative());
            dto.setMarked(selectedDto != null && model.getCode().equals(selectedDto.getLanguage().getCode()));
            if (model.getCode().equals(defaultLanguageCode)) {
                if (selectedDto == null) {
                    selectedDto = dto;
                    dto.setMarked(true);
                }
                nativeDto = dto;
            } else {
                dtos.add(dto);
            }
        }
        // The default language is shown first
        if(nativeDto != null) {
            dtos.add(0, nativeDto);
        }
        return dtos;
    }

    /**
     * The old item is unmarked first; tapping it again clears the selection and disables Next,
     * tapping another marks that one and enables Next.
     */
    void toggleSelection(LanguagesGridAdapter.LanguageGridDto dto) {
        boolean isNextEnabled = false;
        if(selectedDto != null) {
            getView().setLanguageMarked(selectedDto, false);
        }
        if(dto.equals(selectedDto)) {
            selectedDto = null;
        } else {
            isNextEnabled = true;
            selectedDto = dto;
            getView().setLanguageMarked(selectedDto, true);
        }

        if(selectedDto != null) {
            isNextEnabled = true;
        }

        getView().setNextEnabled(isNextEnabled);
    }
}
