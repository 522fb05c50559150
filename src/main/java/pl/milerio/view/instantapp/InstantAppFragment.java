/*
 * Screen where the user picks a language from a two-column grid and then starts a quiz. The
 * presenter built in createPresenter loads the languages and owns the selection. This fragment
 * only renders what the presenter tells it through InstantAppView: the grid items, the mark
 * states, the loading spinner, error toasts and whether Next is enabled. Grid taps go to the
 * presenter, and Next launches the quiz with the presenter's language id.
 */
package pl.milerio.view.instantapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.language.grid.LanguagesGridAdapter;

public class InstantAppFragment extends PresenterFragment<InstantAppPresenter> implements InstantAppView {

    private LanguagesGridAdapter adapter;
    RecyclerView rvLanguages;
    Button btnNext;
    ProgressBar pbLoading;
    Toolbar toolbar;
    TextView tvStepCount;

    /**
     * Forwards grid taps to the presenter, which toggles the selection and calls back
     * setLanguageMarked and setNextEnabled.
     */
    private ItemAdapter.ItemClickListener<LanguagesGridAdapter.LanguageGridDto> itemClickListener = new ItemAdapter.ItemClickListener<LanguagesGridAdapter.LanguageGridDto>() {
        @Override
        public void onItemClick(LanguagesGridAdapter.LanguageGridDto item, View view, int position) {
            getPresenter().onLanguageClicked(item);
        }
    };

    private void setupLanguageGrid() {
        adapter = new LanguagesGridAdapter(getContext());
        adapter.setTitlesVisible(false);
        adapter.setItemClickListener(itemClickListener);

        // Two columns; the span lookup below lets some rows span both of them.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 takes the whole row
                return adapter.getItemViewType(position) == 0 ? 2 : 1;
            }
        });

        rvLanguages.setLayoutManager(layoutManager);
        rvLanguages.setHasFixedSize(true);
        rvLanguages.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_native_language;
    }

    @Override
    public void showLanguages(List<LanguagesGridAdapter.LanguageGridDto> items) {
        // The presenter starts loading in its constructor, so items may arrive before or after
        // initViews. Whichever of the two runs first builds the grid, and the other reuses it.
        if (adapter == null) setupLanguageGrid();
        adapter.setItems(items);
    }

    public void onNextClick() {

        // Passes the presenter's id for the selected language. The presenter enables Next only
        // when a language is selected.
        startActivity(new QuizActivity.LaunchIntent(getPresenter().getDefaultLanguageId(), QuizActivity.LaunchSource.ALL, null, null, "instantApp", getContext(), QuizActivity.class));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void setNextEnabled(boolean isEnabled) {
        btnNext.setEnabled(isEnabled);
    }

    @Override
    protected InstantAppPresenter createPresenter() {
        return new InstantAppPresenter(this);
    }

    @Override
    public void initViews(View fragmentView, Bundle savedInstanceState) {
        if (adapter == null) setupLanguageGrid();
        // The step counter is hidden on this screen.
        tvStepCount.setVisibility(View.GONE);
    }

    @Override
    public void showError(Exception e) {
        // The toast shows the default message derived from the exception, not the raw exception
        // text.
        ToastHelper.showTextToast(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean isLoading) {
        pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLanguageMarked(LanguagesGridAdapter.LanguageGridDto item, boolean marked) {
        // The adapter finds the row by language code. Every row is then redrawn because the
        // changed position is not tracked.
        adapter.setLanguageMarked(item.getLanguage().getCode(), marked);
        adapter.notifyDataSetChanged();
    }
}
