/*
 * Callbacks the presenter uses to render the language grid, loading and error state, the Next
 * button and per-item marks.
 */
package pl.milerio.view.instantapp;

import java.util.List;

import pl.milerio.view.language.grid.LanguagesGridAdapter;

public interface InstantAppView {

    void showLanguages(List<LanguagesGridAdapter.LanguageGridDto> result);
    void showError(Exception e);
    void showLoading(boolean isLoading);

    void setNextEnabled(boolean isEnabled);

    void setLanguageMarked(LanguagesGridAdapter.LanguageGridDto item, boolean marked);
}
