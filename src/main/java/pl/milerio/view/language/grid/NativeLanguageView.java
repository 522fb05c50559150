/*
 * Operations the native and interface language presenters call on their screen: showing items,
 * loading and errors, marking one item, toggling input and navigating.
 */
package pl.milerio.view.language.grid;

import java.util.List;

interface NativeLanguageView {

    void showError(Exception error);

    void showLoading(boolean loading);

    void showLanguages(List<LanguagesGridAdapter.LanguageGridDto> languages);

    void setLanguageMarked(LanguagesGridAdapter.LanguageGridDto language, boolean marked);

    void openLanguagesGrid();

    void openMainScreen();

    void close();

    void setSelectionEnabled(boolean enabled);

    void setNextEnabled(boolean enabled);
}
