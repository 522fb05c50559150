/*
 * Shows the image search grid for a flashcard and returns the picked image to the calling
 * activity. The presenter is built from the term, the translation and two language strings in the
 * fragment arguments. The toolbar search view sends submitted queries to the presenter, which
 * answers through onResult, onSuccess, onError and setQueryText. Tapping a cell puts its image URL
 * into the activity result under IMAGE_URL with RESULT_OK and finishes the activity.
 */
package pl.milerio.view.flashcards.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.ImageModel;

public class ImagesGalleryFragment extends PresenterFragment<ImagesGalleryPresenter> implements ImagesGalleryView, SearchView.OnQueryTextListener {

    /**
     * Argument keys shared by newInstance, createPresenter and the activity's intent extras.
     */
    final static String PARAM_TEXT = "PARAM_TEXT";
    final static String PARAM_LANGUAGE = "PARAM_LANGUAGE";
    final static String PARAM_TEXT_2 = "PARAM_TEXT_2";
    final static String PARAM_LANGUAGE_2 = "PARAM_LANGUAGE_2";

    ProgressBar pbLoading;
    RecyclerView rvImages;
    TextView tvImagesEmpty;

    private SearchView searchView;
    private ImagesAdapter adapter;

    @Override public void initViews(View view, Bundle savedInstanceState) {
        // Without this the options menu callbacks below are not called, so the search view would
        // never be set up.
        setHasOptionsMenu(true);
        setupRecyclerView();
    }

    @Override protected ImagesGalleryPresenter createPresenter() {
        // Arguments are set in newInstance; a fragment created any other way has none, and
        // getArguments returns null here.
        String term = getArguments().getString(PARAM_TEXT);
        String language = getArguments().getString(PARAM_LANGUAGE);
        String translation = getArguments().getString(PARAM_TEXT_2);
        String translationLanguage = getArguments().getString(PARAM_LANGUAGE_2);
        return new ImagesGalleryPresenter(term, language, translation, translationLanguage, this);
    }

    @Override public int getLayoutId() {
        return LayoutIds.fragment_images_gallery;
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.menu_search , menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The search view is fetched and configured each time the menu is prepared; searchView
        // stays null until then, and setQueryText needs it to be set.
        MenuItem item = menu.findItem(IdRes.action_search);
        searchView = (SearchView) item.getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setQueryRefinementEnabled(true);
        searchView.setOnQueryTextListener(this);
        // Opening the search view lets the presenter fill in its current term, if there is one.
        searchView.setOnSearchClickListener(view -> getPresenter().onSearchClick());
        searchView.setQueryHint(getString(StringResources.hint_image_gallery));
        // Expanding the item opens the search field right away instead of showing only the icon.
        item.expandActionView();
    }

    @Override public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so SearchView takes no default action;
        // searches start only on submit.
        getPresenter().onQueryChanged(query);
        return true;
    }

    @Override public boolean onQueryTextChange(String newText) {
        // False leaves typing to SearchView's default handling, so no search runs on each
        // keystroke.
        return false;
    }

    @Override public void onResult(boolean inProgress) {
        pbLoading.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    @Override public void onError(Exception e) {
        ToastHelper.showToast(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override public void onSuccess(List<ImageModel> result) {
        adapter.setItems(result);
        // The empty label shows only for an empty list, for example when the presenter had no
        // search text to search with.
        tvImagesEmpty.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override public void setQueryText(String query) {
        // False puts the text in the field without submitting it, so no new search starts.
        searchView.setQuery(query, false);
    }

    private void setupRecyclerView() {
        // Two image columns per row.
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ImagesAdapter(getContext());
        adapter.setItemClickListener((ImageModel item, View view, int position) -> {
            Intent intent = new Intent();
            intent.putExtra("IMAGE_URL", item.getImage());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        });
        rvImages.setAdapter(adapter);
    }

    /**
     * Stores the four strings as fragment arguments, so they survive recreation and
     * createPresenter can read them.
     */
    public static Fragment newInstance(String term, String language, String translation, String translationLanguage) {
        Bundle args = new Bundle();
        args.putString(PARAM_TEXT, term);
        args.putString(PARAM_LANGUAGE, language);
        args.putString(PARAM_TEXT_2, translation);
        args.putString(PARAM_LANGUAGE_2, translationLanguage);
        Fragment fragment = new ImagesGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
