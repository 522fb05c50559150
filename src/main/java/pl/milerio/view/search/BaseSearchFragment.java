package pl.milerio.view.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import pl.milerio.base.IdRes;
import pl.milerio.base.MenuIds;
import pl.milerio.base.R;
import pl.milerio.base.mvp.BasePresenter;
import pl.milerio.base.mvp.PresenterFragment;

/**
 * Search screen: a search field in the options menu above a result list, with a loading spinner,
 * a no-data label and a search tip. Its views are made in code. A submitted query goes to
 * onSearchSubmitted and a cleared field to onSearchCleared. A subclass that implements
 * MenuItemCompat.OnActionExpandListener is told when the search field opens and closes.
 *
 * @param <P> Type of presenter
 */
public abstract class BaseSearchFragment<P extends BasePresenter> extends PresenterFragment<P> implements SearchStateView {

    protected RecyclerView rvLessons;
    protected TextView tvNoData;
    protected TextView tvFlashcardsCount;
    protected TextView tvSearchFlashcardTip;
    protected ProgressBar pbLoading;

    /**
     * Called with the text of a submitted search; returns whether the submit was handled.
     */
    public abstract boolean onSearchSubmitted(String text);

    /**
     * Called when the search field is emptied; returns whether the change was handled.
     */
    public abstract boolean onSearchCleared();

    /**
     * The views are made in onCreateView, so there is no layout resource.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());

        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        tvFlashcardsCount = new TextView(inflater.getContext());
        tvFlashcardsCount.setGravity(Gravity.CENTER);
        content.addView(tvFlashcardsCount, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvSearchFlashcardTip = new TextView(inflater.getContext());
        tvSearchFlashcardTip.setGravity(Gravity.CENTER);
        content.addView(tvSearchFlashcardTip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rvLessons = new RecyclerView(inflater.getContext());
        rvLessons.setId(IdRes.rvLessons);
        content.addView(rvLessons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tvNoData = new TextView(inflater.getContext());
        tvNoData.setText(R.string.search_no_results);
        tvNoData.setGravity(Gravity.CENTER);
        tvNoData.setVisibility(View.GONE);
        root.addView(tvNoData, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        pbLoading = new ProgressBar(inflater.getContext());
        pbLoading.setVisibility(View.GONE);
        root.addView(pbLoading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        setSearchTipVisible(true);
        setNoDataVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.menu_search, menu);
        MenuItem searchItem = menu.findItem(IdRes.action_search);
        // The field stays in the toolbar rather than opening as a collapsible item: a subclass's
        // expand listener may refuse the expansion, and its collapse listener may close the screen.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (this instanceof MenuItemCompat.OnActionExpandListener) {
            MenuItemCompat.setOnActionExpandListener(searchItem, (MenuItemCompat.OnActionExpandListener) this);
        }
        View actionView = searchItem.getActionView();
        if (actionView instanceof SearchView) {
            ((SearchView) actionView).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return onSearchSubmitted(query);
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return TextUtils.isEmpty(newText) && onSearchCleared();
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
}
