/*
 * Lets the user pick languages, each with a grade, on a two-column grid, as the view of
 * LanguagesGridPresenter. createPresenter reads the step flag and the chosen-languages map from
 * the arguments. Whichever of initViews and onSuccess runs first sets up the grid, and onSuccess
 * fills it. Tapping an unmarked language opens a grade menu whose choice marks it and calls
 * addSelected, while tapping a marked one clears it and calls removeSelected. The Next button
 * calls the presenter's start, and the presenter answers through onResult, onError, openNextScreen
 * or openOnboarding.
 */
package pl.milerio.view.language.grid;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import app.util.AppEnvironment;
import app.util.VocappInstaller;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.dialogs.MessageDialogFragment;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.view.main.MainActivity;

public class LanguagesGridFragment extends PresenterFragment<LanguagesGridPresenter> implements LanguagesGridView, PopupMenu.OnMenuItemClickListener {

    @BindView(IdRes.rvLanguages) RecyclerView rvLanguages;
    @BindView(IdRes.pbUploadLanguages) ProgressBar pbUploadLanguages;
    @BindView(IdRes.btnNext) Button btnNext;
    @BindView(IdRes.toolbar) Toolbar toolbar;
    @BindView(IdRes.tvStepCount) TextView tvStepCount;
    @BindView(IdRes.collapsingToolbar) CollapsingToolbarLayout collapsingToolbar;
    
    /**
     * Created once by setupRecyclerView, from whichever of initViews and onSuccess runs first.
     */
    private LanguagesGridAdapter adapter;

    /**
     * The language tapped last; onMenuItemClick marks it, so it must be set before the grade menu
     * opens.
     */
    private LanguagesGridAdapter.LanguageGridDto selectedDto;
    /**
     * Adapter position of the tapped row, taken from its view tag when the grade menu opens.
     */
    private int selectedPosition;
    private boolean isSecondStep;
    /**
     * The codes map from the arguments, or a one-entry map in the English-only environment;
     * onViewCreated also uses it to decide on the up arrow.
     */
    private HashMap<String, String> chosenLanguages;

    private ItemAdapter.ItemClickListener<LanguagesGridAdapter.LanguageGridDto> itemClickListener = new ItemAdapter.ItemClickListener<LanguagesGridAdapter.LanguageGridDto>() {
        @Override
        public void onItemClick(LanguagesGridAdapter.LanguageGridDto dto, View v, int position) {
            selectedDto = dto;
            // An unmarked row first needs a grade, so marking waits for the menu; a marked row is
            // unmarked at once and its grade cleared.
            if (!selectedDto.isMarked()) {
                showGradeMenu(v);
            } else {
                selectedDto.setMarked(false);
                selectedDto.setGrade(null);
                // The tag is the adapter position set in bindItem.
                adapter.notifyItemChanged((int) v.getTag());
                getPresenter().removeSelected(dto);
            }
        }
    };

    private void setupRecyclerView() {
        adapter = new LanguagesGridAdapter(getContext());
        adapter.setItemClickListener(itemClickListener);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Header rows (view type 0) take both columns and language rows take one, so each section
        // starts on a new line under a full-width title.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 0 ? 2 : 1;
            }
        });
        rvLanguages.setLayoutManager(layoutManager);
        rvLanguages.setHasFixedSize(true);
        rvLanguages.setAdapter(adapter);
    }

    private void startMainActivity() {
        // Opens the main screen and then finishes the hosting activity.
        startActivity(new MainActivity.MainIntent(true, getContext()));
        close();
    }

    @Override
    public void openNextScreen() {

        // Shows a dialog instead of navigating; only the positive button calls
        // VocappInstaller.install, and cancel just dismisses.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(StringResources.install_vocapp_title);
        dialog.setMessage(StringResources.install_vocapp_content);
        dialog.setPositiveButton(StringResources.install_vocapp_download, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VocappInstaller.install(getContext());
            }
        });
        dialog.setNegativeButton(StringResources.cancel,null).create().show();

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_languages_grid;
    }

    @Override
    public void onSuccess(List<LanguagesGridAdapter.LanguageGridDto> languages) {
        // The list may arrive before initViews, so the grid is created here if needed.
        if (adapter == null) setupRecyclerView();
        adapter.setItems(languages);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        // A disabled Next is dimmed to 60% opacity and an enabled one is fully opaque; initViews
        // starts it dimmed.
        btnNext.setEnabled(enabled);
        if (enabled) {
            btnNext.setAlpha(1f);
        } else {
            btnNext.setAlpha(0.6f);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The menu item id picks the grade. An id that matches no grade still marks the language,
        // with a null grade, so its grade label stays hidden.
        LanguagesGridAdapter.Grade grade = LanguagesGridAdapter.Grade.fromTitleRes(item.getItemId());
        selectedDto.setMarked(true);
        selectedDto.setGrade(grade);
        // Refreshes the row saved by showGradeMenu, since the menu callback carries no row view.
        adapter.notifyItemChanged(selectedPosition);
        getPresenter().addSelected(selectedDto);
        return true;
    }

    public void onNextClick() {
        getPresenter().start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        // The up arrow shows only on the second step or when a chosen-languages map exists.
        if (actionBar != null && (chosenLanguages != null || isSecondStep)) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void openOnboarding() {
        startMainActivity();
    }

    @Override
    protected LanguagesGridPresenter createPresenter() {
        // The step flag and the chosen map are kept on the fragment as well as passed to the
        // presenter, since onViewCreated and initViews read them.
        isSecondStep = getArguments().getBoolean("IS_SECOND_STEP");

        // In the English-only environment the argument map is ignored and replaced by a map
        // holding only the code "en".
        if(AppEnvironment.isEnglishOnly()){
            HashMap<String,String> addlanguages = new HashMap<String, String>()
            {{
                put("en", "?");
            }};
            chosenLanguages = addlanguages;
        } else {
            chosenLanguages = (HashMap<String, String>) getArguments().getSerializable("PARAM_CHOSEN_LANGUAGES");
        }

        return new LanguagesGridPresenter(getArguments().getBoolean("IS_SECOND_STEP", false),
                chosenLanguages,
                this);
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    public static Fragment newInstance(HashMap<String, String> chosenCodes, boolean isSecondStep) {
        // Packs the chosen codes and the step flag under the keys that createPresenter reads back.
        Bundle args = new Bundle();
        args.putSerializable("PARAM_CHOSEN_LANGUAGES", chosenCodes);
        args.putBoolean("IS_SECOND_STEP", isSecondStep);
        Fragment f = new LanguagesGridFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (adapter == null) setupRecyclerView();
        btnNext.setAlpha(0.6f);
        tvStepCount.setVisibility(isSecondStep ? View.VISIBLE : View.GONE);
    }

    private void showGradeMenu(View v) {
        // The tag set in bindItem gives the row to refresh once a grade is chosen; the menu is
        // anchored to the tapped view.
        selectedPosition = (int) v.getTag();
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(MenuIds.menu_language_grade);
        popupMenu.show();
    }

    @Override
    public void onResult(boolean success) {
        // On success the progress bar replaces Next and the item listener is removed, so
        // selections no longer change; on failure Next returns and taps work again.
        pbUploadLanguages.setVisibility(success ? View.VISIBLE : View.GONE);
        btnNext.setVisibility(success ? View.GONE : View.VISIBLE);
        if (success) {
            adapter.setItemClickListener(null);
        } else {
            adapter.setItemClickListener(itemClickListener);
        }
    }

    @Override
    public void onError(Exception error) {
        MessageDialogFragment dialogFragment = null;
        // An API error shows the server's error text and anything else a generic failure text,
        // both under the registration-failed title.
        if (error instanceof ApiErrorException) {
            ApiErrorException apiError = (ApiErrorException) error;
            dialogFragment = MessageDialogFragment.newInstance(StringResources.registration_failed, apiError.getErrorModel().getErrorText());
        } else {
            dialogFragment = MessageDialogFragment.newInstance(StringResources.registration_failed, getString(StringResources.operation_failed_desc));
        }
        // commitAllowingStateLoss lets the dialog be added even after the state was saved, though
        // it is then lost if that state is restored.
        getFragmentManager()
                .beginTransaction()
                .add(dialogFragment, "ErrorDialogTag")
                .commitAllowingStateLoss();
    }
}
