/*
 * Drives the language-picking screen. The constructor starts loading the language list. Results
 * are filtered to the three supported codes and turned into grid items, with the user's own
 * language first. A single selection is kept and toggled as items are tapped, and each change ends
 * with the view told whether Next may be enabled. The selection survives recreation through the
 * saved-state bundle, and restore rebuilds the grid from the app cache instead of loading again.
 */
package pl.milerio.view.instantapp;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import app.util.DataManager;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.view.language.grid.LanguagesGridAdapter;
import pl.milerio.view.splash.LanguageListLoader;

class InstantAppPresenter extends ViewPresenter<InstantAppView> {

    /**
     * Maps each supported code to the id passed on to the quiz. Its keys match supportedCodes, so
     * any selection made from the grid has an entry.
     */
    public static Map<String, Integer> languageIds = new HashMap<>();

    static {
       languageIds.put("en", 974716);
       languageIds.put("es", 974707);
       languageIds.put("fr", 974708);
    }

    private LanguageListLoader languageLoader;
    private final List<String> supportedCodes = Arrays.asList("en", "es", "fr");
    /**
     * Holds the current choice, or null when nothing is selected. toGridDtos may set it to the
     * user's language, and it is the value saved to and restored from the bundle.
     */
    private LanguagesGridAdapter.LanguageGridDto selectedLanguage;

    InstantAppPresenter(InstantAppView view) {
        super(view);
        // Loading starts here, possibly before the fragment's views exist, which is why the
        // fragment builds its grid lazily.
        loadLanguages();
    }

    private void loadLanguages() {
        languageLoader = new LanguageListLoader(new SimpleCallback<List<LanguageModel>>() {
            @Override
            public void onSuccess(List<LanguageModel> result) {
                super.onSuccess(result);
                // toGridDtos must run before setNextEnabled because it may preselect the user's
                // language, and that selection should enable Next.
                getView().showLanguages(toGridDtos(result));
                getView().setNextEnabled(selectedLanguage != null);
                getView().showLoading(false);
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the spinner is hidden and the error shown, and the grid is left as it
                // was.
                getView().showLoading(false);
                getView().showError(e);
            }
        });
        languageLoader.load();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedLanguage != null) {
            // Parceler wraps the DTO so it fits in a Bundle. With no selection nothing is stored,
            // and restore then leaves selectedLanguage untouched.
            outState.putParcelable("SELECTED_LANGUAGE", Parcels.wrap(selectedLanguage));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);


        if (savedInstanceState != null && savedInstanceState.containsKey("SELECTED_LANGUAGE")) {
            selectedLanguage = Parcels.unwrap(savedInstanceState.getParcelable("SELECTED_LANGUAGE"));
        }


        MilerioApplication app = MilerioApplication.getInstance();
        DataManager dataManager = app.getCache();

        // The grid is rebuilt from the cached languages, and toGridDtos reapplies the mark for the
        // restored selection.
        getView().showLanguages(toGridDtos(dataManager.getLanguages()));
        getView().setNextEnabled(selectedLanguage != null);
    }

    Integer getDefaultLanguageId() {
        // HashMap.get returns null for a code that has no entry in languageIds.
        return languageIds.get(selectedLanguage.getLanguage().getCode());
    }

    // the user's own language is put first and preselected when nothing is selected yet
    private List<LanguagesGridAdapter.LanguageGridDto> toGridDtos(List<LanguageModel> languages) {
        List<LanguagesGridAdapter.LanguageGridDto> result = new ArrayList<LanguagesGridAdapter.LanguageGridDto>(languages.size());
        LanguagesGridAdapter.LanguageGridDto userLang = null;
        String userCode = DataManager.getUserLanguageCode();

        for (LanguageModel language : languages) {
            // Drops every language outside the three supported codes.
            if (!supportedCodes.contains(language.getCode())) {
                continue;
            }

            // Skips entries whose name is a single dash once surrounding spaces are trimmed.
            if (language.getName().trim().equals("-")) {
                continue;
            }

            LanguagesGridAdapter.LanguageGridDto item = new LanguagesGridAdapter.LanguageGridDto(language, language.getNameNative());
            // Matching is by code, so a selection restored from the bundle marks the newly built
            // item with the same code.
            boolean marked = selectedLanguage != null && language.getCode().equals(selectedLanguage.getLanguage().getCode());
            item.setMarked(marked);

            if (language.getCode().equals(userCode)) {
                userLang = item;
                // Example: loading en, de, fr, es with user code fr and nothing selected drops de,
                // selects and marks fr, and returns [fr, en, es].
                if (selectedLanguage == null) {
                    selectedLanguage = item;
                    item.setMarked(true);
                }
            } else {
                result.add(item);
            }
        }

        if (userLang != null) {
            result.add(0, userLang);
        }

        return result;
    }

    void onLanguageClicked(LanguagesGridAdapter.LanguageGridDto item) {
        if (selectedLanguage != null) {
            // The old mark is cleared first, whether this tap deselects or switches to another
            // item.
            getView().setLanguageMarked(selectedLanguage, false);
        }

        // Tapping the already selected item clears the selection; its mark was removed just above.
        if (item.equals(selectedLanguage)) {
            selectedLanguage = null;
        }
        else {
            selectedLanguage = item;
            getView().setLanguageMarked(selectedLanguage, true);
        }

        getView().setNextEnabled(selectedLanguage != null);
    }
}
