/*
 * Shows the professional course list in a RecyclerView, with pull-to-refresh, search filtering, a
 * premium banner and an error panel with a retry button. initViews wires the list and adapter,
 * registers on the EventBus, attaches the presenter and starts the first load. The presenter
 * answers through showCourses or showError, and both stop the refresh spinner. Taps on rows either
 * open a course detail screen or expand or collapse a section, then scroll the tapped row to the
 * top. The EventBus registration made in initViews is undone in onDestroyView, and vertical
 * scrolling is summed into scrollOffset for an optional ScrollListener.
 */
package pl.milerio.view.course.professional;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.events.PremiumCodeEvent;
import app.util.events.RefreshCoursesEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.ColorResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.PremiumBannerView;
import pl.milerio.component.adapter.DividerItemDecoration;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.view.component.SelectCoursesBanner;
import pl.milerio.view.course.base.BaseProfessionalCoursesAdapter;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.course.professional.listitems.CourseItem;
import pl.milerio.view.course.professional.listitems.LanguageHeaderItem;
import pl.milerio.view.course.professional.listitems.LanguageSelectItem;
import pl.milerio.view.course.professional.listitems.ListItem;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.main.ScreenCallbacks;
import pl.milerio.view.premium.ProfessionalFlashcardsActivity;

public class ProfessionalCoursesFragment extends PresenterFragment<ProfessionalCoursesPresenter>
        implements ProfessionalCoursesView, ItemAdapter.ItemClickListener<ListItem>,
        ProfessionalCoursesMarker, SearchView.OnQueryTextListener, SearchView.OnSuggestionListener,
        ScreenCallbacks, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These package-private view fields are assigned by ProfessionalCoursesFragment_ViewBinding
     * and set back to null by its unbind, so they are only usable while the view is bound.
     */
    RecyclerView rvMegapacks;

    Toolbar toolbar;

    PremiumBannerView proCoursesPremiumBanner;

    SelectCoursesBanner selectCoursesBanner;

    SwipeRefreshLayout swipeRefreshLayout;

    TextView tvError;

    Button btnTryAgain;

    ConstraintLayout clError;

    /**
     * Sets an empty Bundle as arguments, so getArguments() returns non-null even though nothing is
     * stored in it.
     */
    public static Fragment newInstance() {
        Fragment fragment = new ProfessionalCoursesFragment();
        fragment.setArguments(new Bundle());
        // scrollOffset, declared after this method, is the running sum of the dy values the
        // RecyclerView reports; for example, scrolling down 120 px and back up 40 px leaves 80.
        return fragment;
    } private int scrollOffset;

    private ProfessionalCoursesAdapter adapter;
    protected SearchView searchView;
    private MenuItem searchItem;
    /**
     * Optional observer of scrollOffset; while it is null, scroll changes are still summed but not
     * reported.
     */
    private ScrollListener scrollListener;

    /**
     * Casts the host to MainActivity, so this must only run under that activity;
     * invalidateOptionsMenu makes the host rebuild its menu for the new action bar, which runs
     * onCreateOptionsMenu and onPrepareOptionsMenu again.
     */
    private void attachToolbar() {
        if (null != toolbar) {
            ((MainActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onScreenSelected() {
        attachToolbar();
    }

    @Override
    protected boolean shouldHaveOptionsMenu() {
        // initViews still calls setHasOptionsMenu(true) itself, so the search menu is shown
        // regardless of this value.
        return false;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_megapacks;
    }

    /**
     * Passes reload=false, so the presenter shows its progress message again before retrying.
     */
    public void btnTryAgainOnClick(View view) {
        getPresenter().loadLanguages(false);
    }

    @Override
    public void showSelectedCount(int premiumCoursesToSelect) {
        selectCoursesBanner.setCountOrHide(premiumCoursesToSelect);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        // Removes the anonymous scroll listener added in initViews, which refers back to this
        // fragment.
        if (null != rvMegapacks) {
            rvMegapacks.clearOnScrollListeners();
        }
        super.onDestroyView();

        // Undoes the registration made in initViews; the check skips unregistering when no
        // registration is active.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; reload=true skips the progress message, as with a swipe
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCoursesEvent event) {
        getPresenter().loadLanguages(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Finds the search item inflated in onCreateOptionsMenu and tints its icon with the text
        // colour; because this runs on every menu preparation, each invalidateOptionsMenu
        // collapses the SearchView back to its icon.
        searchItem = menu.findItem(IdRes.action_search);
        DrawableCompat.setTint(searchItem.getIcon(), ContextCompat.getColor(getContext(), ColorResources.text_color));

        searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(true);

        searchView.setQueryRefinementEnabled(true);
        searchView.setOnQueryTextListener(this);
        searchView.setOnSuggestionListener(this);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        applySearchQuery(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only records the search for analytics, because onQueryTextChange has already applied the
        // same text as a filter.
        AnalyticsTracker.trackSearch(AnalyticsTracker.Category.SEARCH_PRO, "search_pro_click_search", "Search:" + query);
        return false;
    }

    @Override
    public void onRefresh() {
        getPresenter().loadLanguages(true);
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        return false;
    }

    public void applySearchQuery(String query) {
        // Does nothing until initViews has created the adapter, so a query typed before then is
        // dropped.
        BaseProfessionalCoursesAdapter adapter = this.adapter;
        if (null != adapter) {
            adapter.setSearchQuery(query);
        }
    }

    @Override
    protected ProfessionalCoursesPresenter createPresenter() {
        return new ProfessionalCoursesPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PremiumCodeEvent event) {
        proCoursesPremiumBanner.setVisibility(View.GONE);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        toolbar.setTitle(StringResources.nav_professional_flashcards);

        swipeRefreshLayout.setOnRefreshListener(this);
        rvMegapacks.addItemDecoration(new DividerItemDecoration(getContext()));
        rvMegapacks.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ProfessionalCoursesAdapter(getContext());
        adapter.setItemClickListener(this);
        rvMegapacks.setAdapter(adapter);

        // Under ProfessionalFlashcardsActivity the toolbar is attached here. Under MainActivity it
        // waits for onScreenSelected.
        if (getActivity() != null && getActivity() instanceof ProfessionalFlashcardsActivity) {
            ((ProfessionalFlashcardsActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }

        // attachView restores the view reference that the presenter's onDetach clears, so a
        // recreated view receives callbacks again; loadLanguages(false) then shows the progress
        // message.
        getPresenter().attachView(this);
        getPresenter().loadLanguages(false);

        rvMegapacks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive when scrolling down, so the total grows downward and shrinks when
                // scrolling back up.
                scrollOffset += dy;

                if (null != scrollListener) {
                    scrollListener.onScrollOffsetChanged(scrollOffset);
                }
            }
        });

        // Sets the banner's starting visibility from the stored premium flag; a later
        // PremiumCodeEvent can still hide it.
        boolean premiumAccount = MilerioApplication.getInstance().getPreferences().hasPremiumAccount();
        proCoursesPremiumBanner.setVisibility(premiumAccount ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(Exception ex) {
        clError.setVisibility(View.VISIBLE);
        tvError.setText(ErrorMessages.getDefaultErrorMessage(ex, getContext()));

        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showCourses(List<String> expandedLangs, List<ListItem> items) {
        clError.setVisibility(View.GONE);
        adapter.setExpandedLanguages(expandedLangs);
        adapter.setItems(items);

        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(ListItem item, View view, int position) {
        switch (item.getViewType()) {
            case 0:
                startActivity(new ProfessionalCourseDetailActivity.CourseIntent(getContext(), ((CourseItem) item).getCourse().getId()));
                break;

            case 1:
                adapter.toggleLanguage(((LanguageHeaderItem) item).getLanguageName(), () -> {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvMegapacks.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                });
                break;

            case 2:
                adapter.toggleGroup(((LanguageSelectItem) item).getLanguage(), () -> {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvMegapacks.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                });
                break;

            default:
                break;
        }
    }

    /**
     * Receives the accumulated offset, not the per-event delta.
     */
    public interface ScrollListener {
        void onScrollOffsetChanged(int offset);
    }
}
