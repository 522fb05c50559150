/*
 * Drives a single-choice language grid limited to a given set of codes, using the
 * NativeLanguageView contract. The constructor seeds the selection from a pre-selected code found
 * in the cache, onCreate may replace it with a saved one, then builds the items and enables Next
 * only when something is selected. toggleSelection keeps at most one item marked, and saveState
 * stores the selection under NativeLanguagePresenter's key so onCreate can restore it.
 */
package pl.milerio.view.language.grid;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

import app.util.DataManager;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.model.LanguageModel;

class InterfaceLanguagePresenter extends ViewPresenter<NativeLanguageView> {

    /**
     * A language is shown only if its code is in this list.
     */
    private final List<String> allowedCodes;

    /**
     * The single selected item, or null when nothing is chosen; Next is enabled exactly when this
     * is non-null.
     */
    private LanguagesGridAdapter.LanguageGridDto selectedDto;

    InterfaceLanguagePresenter(String[] allowedLanguages,
                               String preSelectedLangCode,
                               NativeLanguageView view) {
        super(view);

        allowedCodes = Arrays.asList(allowedLanguages);
        // If the cache has no language for the code, selectedDto stays null and buildLanguageDtos
        // may select the default-language item instead.
        LanguageModel defaultLanguage = MilerioApplication.getInstance().getCache().getLanguageByCode(preSelectedLangCode);
        if (defaultLanguage != null) {
            selectedDto = new LanguagesGridAdapter.LanguageGridDto(defaultLanguage, defaultLanguage.getNameNative());
        }

        logError("Interface Language");
    }

    /**
     * Keeps allowed codes, skips names that trim to "-", and marks the item matching the
     * selection. The item with DataManager's default code moves to index 0 and becomes the
     * selection if none exists. Example: allowed [de, en, pl], input [de, en, pl], default "pl",
     * no selection gives [pl (marked), de, en].
     */
    private List<LanguagesGridAdapter.LanguageGridDto> buildLanguageDtos(List<LanguageModel> languages) {
        List<LanguagesGridAdapter.LanguageGridDto> dtos = new ArrayList<LanguagesGridAdapter.LanguageGridDto>(languages.size());
        LanguagesGridAdapter.LanguageGridDto nativeDto = null;
        String defaultLanguageCode = DataManager.getDefaultLanguageCode();
        for (LanguageModel language : languages) {
            if (allowedCodes.contains(language.getCode())) {
                if (language.getName().trim().equals("-")) {
                    continue;
                }
                LanguagesGridAdapter.LanguageGridDto dto = new LanguagesGridAdapter.LanguageGridDto(language, language.getNameNative());
                dto.setMarked(selectedDto != null && language.getCode().equals(selectedDto.getLanguage().getCode()));
                if (language.getCode().equals(defaultLanguageCode)) {
                    if (selectedDto == null) {
                        selectedDto = dto;
                        dto.setMarked(true);
                    }
                    nativeDto = dto;
                } else {
                    dtos.add(dto);
                }
            }
        }

        // The default language is shown first
        if (nativeDto != null) {
            dtos.add(0, nativeDto);
        }
        return dtos;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        if (selectedDto != null) {
            outState.putParcelable(NativeLanguagePresenter.SELECTED_LANGUAGE, Parcels.wrap(selectedDto));
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The restored selection must be in place before buildLanguageDtos marks items.
        if (savedState != null && savedState.containsKey(NativeLanguagePresenter.SELECTED_LANGUAGE)) {
            selectedDto = Parcels.unwrap(savedState.getParcelable(NativeLanguagePresenter.SELECTED_LANGUAGE));
        }
        DataManager dataManager = MilerioApplication.getInstance().getCache();
        getView().showLanguages(buildLanguageDtos(dataManager.getLanguages()));
        getView().setNextEnabled(selectedDto != null);
    }


    public LanguagesGridAdapter.LanguageGridDto getSelected() {
        return selectedDto;
    }

    /**
     * Tapping the selected item clears the selection; tapping another moves the mark to it after
     * unmarking the old one.
     */
    void toggleSelection(LanguagesGridAdapter.LanguageGridDto dto) {
        boolean isNextEnabled = false;
        if (selectedDto != null) {
            getView().setLanguageMarked(selectedDto, false);
        }
        if (dto.equals(selectedDto)) {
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
