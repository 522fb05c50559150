/*
 * Shows the single-choice native-language grid and implements NativeLanguageView for
 * NativeLanguagePresenter, which it creates from its arguments. Item taps go to the presenter's
 * toggleSelection and the Next button, wired by NativeLanguageFragment_ViewBinding, calls start;
 * the presenter answers with marking, loading, error and navigation calls. The grid is set up by
 * whichever of initViews or showLanguages runs first. The from-register argument decides the Up
 * arrow and the step counter.
 */
package pl.milerio.view.language.grid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.AppEnvironment;
import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.view.main.MainActivity;

public class NativeLanguageFragment extends PresenterFragment<NativeLanguagePresenter>
        implements NativeLanguageView {

    /**
     * These views are assigned by NativeLanguageFragment_ViewBinding and set back to null on
     * unbind.
     */
    RecyclerView rvLanguages;

    Button btnNext;

    ProgressBar pbLoading;

    Toolbar toolbar;

    TextView tvStepCount;

    private LanguagesGridAdapter languagesAdapter;

    /**
     * Kept in a field so setSelectionEnabled can detach it and re-attach the same instance.
     */
    private ItemAdapter.ItemClickListener<LanguagesGridAdapter.LanguageGridDto> selectionListener = new ItemAdapter.ItemClickListener<LanguagesGridAdapter.LanguageGridDto>() {
        @Override
        public void onItemClick(LanguagesGridAdapter.LanguageGridDto item, View view, int position) {
            getPresenter().toggleSelection(item);
        }
    };

    private void setUpLanguagesGrid() {
        languagesAdapter = new LanguagesGridAdapter(getContext());
        languagesAdapter.setItemClickListener(selectionListener);

        // Two columns; items of every other view type take one column each.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 spans the whole row
                return languagesAdapter.getItemViewType(position) == 0 ?
                        2 : 1;
            }
        });
        rvLanguages.setLayoutManager(layoutManager);
        rvLanguages.setHasFixedSize(true);

        rvLanguages.setAdapter(languagesAdapter);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_native_language;
    }

    @Override
    public void openLanguagesGrid() {
        Intent intent = new LanguagesGridActivity.LanguagesGridIntent(getActivity(), false, true);
        startActivity(intent);
    }

    @Override
    public void showLanguages(List<LanguagesGridAdapter.LanguageGridDto> languages) {
        // The presenter may deliver items before initViews has run, so both paths create the
        // adapter on demand.
        if (languagesAdapter == null) setUpLanguagesGrid();
        languagesAdapter.setItems(languages);
    }

    @Override
    public void openMainScreen() {
        Intent intent = new MainActivity.MainIntent(true, getContext());
        startActivity(intent);
    }

    public void onNextClick() {
        getPresenter().start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity)getActivity()).setSupportActionBar(toolbar);
        // The Up arrow appears only outside registration, matching the intent that clears the task
        // in the registration case.
        if(!getArguments().getBoolean(NativeLanguageActivity.NativeLanguageIntent.PARAM_FROM_REGISTER)) {
            ActionBar actionBar = ((BaseActivity)getActivity()).getSupportActionBar();
            if(actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        btnNext.setEnabled(enabled);
    }

    /**
     * Disabling removes the click listener, so taps are ignored while the presenter's save is in
     * progress.
     */
    @Override
    public void setSelectionEnabled(boolean enabled) {
        languagesAdapter.setItemClickListener(enabled ? selectionListener : null);
    }

    /**
     * Arguments use the same keys as NativeLanguageIntent; the chosen code may be null.
     */
    public static Fragment newInstance(String chosenLanguage, boolean fromRegister) {
        Bundle args = new Bundle(1);
        args.putString(NativeLanguageActivity.NativeLanguageIntent.PARAM_CHOSEN_LANGUAGE, chosenLanguage);
        args.putBoolean(NativeLanguageActivity.NativeLanguageIntent.PARAM_FROM_REGISTER, fromRegister);

        NativeLanguageFragment fragment = new NativeLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NativeLanguagePresenter createPresenter() {
        // A null chosen code makes the presenter open the languages grid after saving instead of
        // closing.
        return new NativeLanguagePresenter(
                getArguments().getString(NativeLanguageActivity.NativeLanguageIntent.PARAM_CHOSEN_LANGUAGE),
                this);
    }

    @Override
    public void close() {
        getActivity().finish();
    }


    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (languagesAdapter == null) setUpLanguagesGrid();
        boolean fromRegister = getArguments().getBoolean(NativeLanguageActivity.NativeLanguageIntent.PARAM_FROM_REGISTER);
        // The step counter shows only in registration outside the alternative flow.
        tvStepCount.setVisibility(fromRegister && !AppEnvironment.isAlternativeFlow() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Exception error) {
        ToastHelper.show(getActivity(), ErrorMessages.getDefaultErrorMessage(error, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean loading) {
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLanguageMarked(LanguagesGridAdapter.LanguageGridDto language, boolean marked) {
        // Marks by language code, then refreshes the whole list so both the old and the new mark
        // redraw.
        languagesAdapter.setLanguageMarked(language.getLanguage().getCode(), marked);
        languagesAdapter.notifyDataSetChanged();
    }
}
