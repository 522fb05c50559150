/*
 * Contract the multi-select grid presenter uses to deliver items and results and to navigate away.
 */
package pl.milerio.view.language.grid;

import java.util.List;

import pl.milerio.base.mvp.ResultCallback;

public interface LanguagesGridView extends ResultCallback<List<LanguagesGridAdapter.LanguageGridDto>> {
    void openNextScreen();
    void close();
    void setNextEnabled(boolean enabled);
    void openOnboarding();
}
