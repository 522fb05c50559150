/*
 * Shows the native-language spinner and three level buttons, and passes the chosen level and
 * language to the presenter. The presenter drives loading, errors and navigation back through the
 * SingleLearningLanguageView methods. It can call showLanguages before the views exist, and the
 * adapter is then created lazily there. A level button click maps the button to a grade, reads the
 * spinner selection and calls saveLanguage.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import java.util.List;

import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.view.language.grid.LanguagesGridAdapter;
import pl.milerio.view.main.MainActivity;

/**
 * Onboarding screen, where user is prompted to select native (main) language and his learning level
 */
public class SingleLearningLanguageOnboardingFragment extends PresenterFragment<SingleLearningLanguagePresenter> implements SingleLearningLanguageView {

    Spinner spinnerMyLanguage;

    TextView tvPrimaryTitle;

    Group contentGroup;

    ProgressBar progressBar;

    SingleLearningLanguageNativeLangAdapter nativeLangAdapter;

    @Override
    protected SingleLearningLanguagePresenter createPresenter() {
        return new SingleLearningLanguagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_single_learning_language_onboarding;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The presenter may deliver languages from onCreate, before the view is created; then
        // showLanguages runs this first, and the adapter is set up once.
        if (nativeLangAdapter != null) return;
        nativeLangAdapter = new SingleLearningLanguageNativeLangAdapter();
        spinnerMyLanguage.setAdapter(nativeLangAdapter);
    }

    /**
     * Beginner, intermediate and advanced map to grades A, B and C; only the grade's code2 is
     * sent.
     */
    public void btnBeginnerLevelClick() {
        saveLevel(LanguagesGridAdapter.Grade.A_GRADE);
    }

    public void btnIntermediateLevelClick() {
        saveLevel(LanguagesGridAdapter.Grade.B_GRADE);
    }

    public void btnAdvancedLevelClick() {
        saveLevel(LanguagesGridAdapter.Grade.C_GRADE);
    }

    @Override
    public void showLoading(boolean show) {
        // The content and the progress bar swap visibility, so only one of them is on screen at a
        // time.
        contentGroup.setVisibility(show ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLanguages(List<LanguageModel> languageList, int selectedLanguage) {
        if (nativeLangAdapter == null) initViews(null, null);
        nativeLangAdapter.setLanguages(languageList);
        // The index comes from the presenter after its own filtering, so it matches the list just
        // set.
        spinnerMyLanguage.setSelection(selectedLanguage);
    }

    @Override
    public void showError(Exception exception) {
        ToastHelper.show(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void navigateToMain() {
        startActivity(new MainActivity.MainIntent(true, getContext()));
        // Finishing the host activity removes onboarding from the back stack once main has been
        // started.
        getActivity().finish();
    }

    private void saveLevel(LanguagesGridAdapter.Grade grade) {
        final String level = grade.getCode2();
        // Takes the item at the spinner's current position; its code becomes the native language
        // argument.
        getPresenter().saveLanguage(level, nativeLangAdapter.getItem(spinnerMyLanguage.getSelectedItemPosition()).getCode());
    }
}
