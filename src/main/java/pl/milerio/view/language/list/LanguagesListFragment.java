/*
 * Shows the language list and turns a tap into this activity's result. The presenter from
 * createPresenter pushes rows through showItems; the fragment may prepend a swap row based on its
 * arguments, then hands them to the adapter. Clicks go to the presenter, which calls
 * finishWithLanguage or finishWithSwap; each sets RESULT_OK with one extra and finishes the
 * activity. Text changes in the search view become the adapter's filter.
 */
package pl.milerio.view.language.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.parceler.Parcels;

import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.adapter.DividerItemDecoration;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.connection.model.LanguageModel;

public class LanguagesListFragment extends PresenterFragment<LanguagesListPresenter> implements LanguagesListView, SearchView.OnQueryTextListener {
    RecyclerView rvLanguages;
    private LanguagesListAdapter adapter;

    @Override public int getLayoutId() {
        return LayoutIds.fragment_languages_list;
    }

    @Override public void initViews(View rootView, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // setupList runs only while adapter is null, so whichever of initViews and showItems comes
        // first creates it and the other reuses it.
        if (adapter == null) setupList();
    }


    private void setupList() {
        rvLanguages.addItemDecoration(new DividerItemDecoration(getContext()));
        rvLanguages.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new LanguagesListAdapter(getContext());
        adapter.setItemClickListener(new ItemAdapter.ItemClickListener<LanguagesListAdapter.ListItem>() {
            @Override public void onItemClick(LanguagesListAdapter.ListItem item, View view, int position) {
                // Header rows match neither branch, so tapping them does nothing.
                if (item instanceof LanguagesListAdapter.LanguageItem) {
                    getPresenter().onLanguageSelected(((LanguagesListAdapter.LanguageItem) item).getModel());
                } else if (item instanceof LanguagesListAdapter.SwapItem) {
                    getPresenter().onSwapClicked();
                }

            }
        });
        rvLanguages.setAdapter(adapter);
    }

    @Override public void showItems(List<LanguagesListAdapter.ListItem> items) {
        // Changes the presenter's list in place: [Popular header, A, B] becomes [swap, Popular
        // header, A, B] when the flag is set.
        addSwapItem(items);
        if (adapter == null) setupList();
        adapter.setItems(items);

    }

    private void addSwapItem(List<LanguagesListAdapter.ListItem> items) {
        // Reads the flag newInstance stored; arguments survive recreation, so the swap row stays
        // consistent.
        if(getArguments().getBoolean(LanguagesListActivity.changeOrderButtonKey)) {
            items.add(0, new LanguagesListAdapter.SwapItem());
        }
    }

    @Override public void finishWithLanguage(LanguageModel model) {
        Intent result = new Intent();
        // The model is wrapped with Parceler, so the receiver must unwrap it from "LANGUAGE_KEY".
        result.putExtra("LANGUAGE_KEY", Parcels.wrap(model));
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    protected LanguagesListPresenter createPresenter() {
        return new LanguagesListPresenter(this);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MenuIds.menu_languages_list, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The listener is attached to the action view of action_search, inflated from
        // menu_languages_list in onCreateOptionsMenu.
        SearchView searchView = (SearchView) menu.findItem(IdRes.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering has
        // already happened on each text change.
        return false;
    }

    @Override public boolean onQueryTextChange(String query) {
        // Reapplied on every keystroke, including when the query is cleared.
        adapter.setFilter(query);
        return true;
    }

    @Override
    public void finishWithSwap() {
        Intent intent = new Intent();
        // The swap result carries only this flag and no language.
        intent.putExtra("SWAP_LANGUAGES_KEY", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * The flag goes into arguments under the activity's key, the same key addSwapItem reads.
     */
    public static LanguagesListFragment newInstance(boolean showSwapButton){
        LanguagesListFragment fragment = new LanguagesListFragment();
        Bundle args = new Bundle();
        args.putBoolean(LanguagesListActivity.changeOrderButtonKey, showSwapButton);
        fragment.setArguments(args);
        return fragment;
    }
}
