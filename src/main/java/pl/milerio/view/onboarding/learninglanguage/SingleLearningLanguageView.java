/*
 * Callbacks the presenter uses to drive the onboarding screen: loading state, language list with a
 * preselected index, errors and navigation.
 */
package pl.milerio.view.onboarding.learninglanguage;

import java.util.List;

import pl.milerio.connection.model.LanguageModel;

public interface SingleLearningLanguageView {

    void showLoading(boolean show);

    void showLanguages(List<LanguageModel> languageList, int selectedLanguage);

    void showError(Exception exception);

    void navigateToMain();

}
