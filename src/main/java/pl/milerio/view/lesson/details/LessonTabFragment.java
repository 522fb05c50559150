/*
 * Hosts the lesson screen: a collapsing header with the lesson and course names, above a tab bar
 * and a two-page ViewPager holding the lesson details and the flashcards list. LessonTabPresenter
 * loads the lesson and reports back through showLoading, showLesson, showFlashcardsCount and
 * showError. The first showLesson builds the pager adapter and wires the app bar and page
 * listeners; later calls only refresh the existing pages. The newInstance arguments choose the
 * lesson to load, the course label, a one-time start on the flashcards tab, and a close icon for
 * the up button. LessonTabFragment_ViewBinding fills the view fields.
 */
package pl.milerio.view.lesson.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.list.FlashcardsListFragment;
import pl.milerio.view.lesson.details.naminglesson.NamingLessonDialogFragment;

public class LessonTabFragment extends PresenterFragment<LessonTabPresenter> implements LessonTabView, NamingLessonDialogFragment.NamingLessonResultListener {

    /**
     * Argument keys written by newInstance and read back in createPresenter, showLesson and
     * initViews.
     */
    private static final String PARAM_LESSON_ID = "PARAM_LESSON_ID";
    private static final String PARAM_COURSE_NAME = "PARAM_COURSE_NAME";
    private static final String PARAM_SET_FLASHCARD_TAB = "PARAM_SET_FLASHCARD_TAB";
    private static final String PARAM_SET_CLOSE_BUTTON = "PARAM_SET_CLOSE_BUTTON";

    /**
     * Assigned by LessonTabFragment_ViewBinding and nulled by its unbind, so they hold views only
     * while the layout exists.
     */
    Toolbar toolbar;
    TabLayout tlLesson;
    ViewPager vpLesson;
    TextView tvLessonDetailsNotFound;
    ProgressBar pbLoading;
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    TextView tvLessonName;
    TextView tvCourseName;
    NestedScrollView nestedScroll;

    /**
     * Null until the first lesson arrives. showLesson and showLoading test it to tell the first
     * load from a reload.
     */
    private LessonPagerAdapter pagerAdapter;

    /**
     * isCompositionLesson is stored under PARAM_SET_FLASHCARD_TAB and hasCourse under
     * PARAM_SET_CLOSE_BUTTON, and each is read back under those keys.
     */
    public static LessonTabFragment newInstance(int lessonId, String courseName, boolean isCompositionLesson, boolean hasCourse) {
        Bundle args = new Bundle();
        args.putInt(PARAM_LESSON_ID, lessonId);
        args.putString(PARAM_COURSE_NAME, courseName);
        args.putBoolean(PARAM_SET_FLASHCARD_TAB, isCompositionLesson);
        args.putBoolean(PARAM_SET_CLOSE_BUTTON, hasCourse);
        LessonTabFragment fragment = new LessonTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_lesson_tab;
    }

    @Override
    public void showLessonNotFound() {
        // Only ever made visible; nothing in this class hides it again.
        tvLessonDetailsNotFound.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLesson(LessonModel lesson) {
        // Each loaded lesson names the header (and the collapsed title while it shows). The first
        // lesson builds the course label, the listeners and the adapter. Later reloads only push
        // data into the existing child fragments, so no listener is ever added twice.
        tvLessonName.setText(lesson.getShortName());
        // The offset listener below leaves the title empty while the header is mostly expanded, so
        // an empty title is kept empty here.
        if (collapsingToolbar != null && !TextUtils.isEmpty(collapsingToolbar.getTitle())) {
            collapsingToolbar.setTitle(lesson.getShortName());
        }
        if (pagerAdapter == null) {
            String courseName = getArguments().getString(PARAM_COURSE_NAME);
            // The course name is formatted into lesson_details_course, and the label is hidden
            // when the name is null or empty.
            tvCourseName.setText(String.format(getString(StringResources.lesson_details_course), courseName));
            tvCourseName.setVisibility(TextUtils.isEmpty(courseName) ? View.GONE : View.VISIBLE);

            // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed. The
            // FAB shift is -(range + offset): with range 300 and offset -100 it is -200, and fully
            // collapsed it is 0. The title shows once the header has scrolled at least a third of
            // its height; for a height of 600 that means |offset| >= 200.
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                if ((pagerAdapter != null) && (pagerAdapter.getCount() > 0) && (vpLesson != null) && (vpLesson.getAdapter() != null)) {
                    pagerAdapter.getDetailsFragment().setFabTranslation(-(appBarLayout.getTotalScrollRange() + verticalOffset));
                }

                if (collapsingToolbar != null) {
                    if (Math.abs(verticalOffset) >= (appBarLayout.getHeight() / 3)) {
                        collapsingToolbar.setTitle(tvLessonName.getText());
                    } else {
                        collapsingToolbar.setTitle("");
                    }
                }
            });

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            // The cast relies on the layout giving the AppBarLayout an AppBarLayout.Behavior.
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) layoutParams.getBehavior();

            appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout1) {
                    // Dragging the app bar directly is disabled while the flashcards page
                    // (position 1) is current.
                    return vpLesson.getCurrentItem() != 1;
                }
            });

            // The value stored under PARAM_SET_FLASHCARD_TAB is handed to the adapter and also
            // decides whether the pager opens on the flashcards page.
            boolean hasCourse = getArguments().getBoolean(PARAM_SET_FLASHCARD_TAB);
            pagerAdapter = new LessonPagerAdapter(lesson, courseName, hasCourse, getChildFragmentManager(), getActivity());
            pagerAdapter.notifyDataSetChanged();
            // A limit of 2 keeps both pages instantiated. This keeps the adapter's SparseArray
            // filled, so reloads and the offset listener can reach both fragments.
            vpLesson.setOffscreenPageLimit(2);
            vpLesson.setAdapter(pagerAdapter);
            vpLesson.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The flashcards page collapses the header and turns off nested scrolling on
                    // nestedScroll; returning to page 0 turns it back on.
                    if (i == 1) {
                        appBarLayout.setExpanded(false);
                        nestedScroll.setNestedScrollingEnabled(false);
                    } else if (i == 0) {
                        nestedScroll.setNestedScrollingEnabled(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            if (hasCourse) {
                vpLesson.setCurrentItem(1, false);
                // The flag is cleared in the arguments after its first use, so later reads no
                // longer request the flashcards page.
                getArguments().putBoolean(PARAM_SET_FLASHCARD_TAB, false);
            }

            vpLesson.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 1) {
                        // Logs an analytics event for each switch between the two tabs.
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.LESSON, AnalyticsTracker.Action.CLICK, "Show Flashcards", "lesson_click_show_flashcards", null);
                    } else if (position == 0) {
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.LESSON, AnalyticsTracker.Action.CLICK, "Hide Flashcards", "Hide Flashcards", null);
                    }

                    // Only hosts implementing LessonHostCallback may offer the naming prompt. The
                    // returned boolean is ignored.
                    if (getActivity() instanceof LessonHostCallback) {
                        ((LessonHostCallback) getActivity()).handleNamingPrompt(false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });


            // The TabLayout creates its tabs from the adapter, taking their titles from
            // getPageTitle.
            tlLesson.setupWithViewPager(vpLesson);
        } else {
            // On a reload, pages that are not currently instantiated come back as null and are
            // skipped.
            LessonDetailsFragment lessonDetailsFragment = pagerAdapter.getDetailsFragment();
            if (lessonDetailsFragment != null) {
                lessonDetailsFragment.showLesson(lesson);
            }

            FlashcardsListFragment flashcardsListFragment = pagerAdapter.getFlashcardsFragment();
            if (flashcardsListFragment != null) {
                flashcardsListFragment.setFlashcards(lesson.getFlashcards());
            }
        }
    }

    @Override
    public void onNamingFinished() {
        // Finishes the host activity once the naming dialog reports that it is done.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Removes both page-change listeners added in showLesson before the view is torn down.
        vpLesson.clearOnPageChangeListeners();
        super.onDestroyView();
    }

    @Override
    protected boolean shouldHaveOptionsMenu() {
        return false;
    }

    @Override
    protected LessonTabPresenter createPresenter() {
        int lessonId = getArguments().getInt(PARAM_LESSON_ID);
        return new LessonTabPresenter(this, lessonId);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).setHomeUpEnabled(true);

        // When the argument is set, the close drawable replaces the default up arrow.
        boolean isCloseButtonEnabled = getArguments().getBoolean(PARAM_SET_CLOSE_BUTTON);
        if (isCloseButtonEnabled) {
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(DrawableResources.ic_action_close);
            }
        }
    }

    private void setTabTitle(int position, String text) {
        // Does nothing when the tab does not exist yet, for example before setupWithViewPager has
        // created the tabs.
        TabLayout.Tab tab = tlLesson.getTabAt(position);
        if (tab != null) {
            tab.setText(text);
        }
    }

    @Override
    public void showError(Exception e) {
        ToastHelper.showToast(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean active) {
        // The spinner is controlled only until the adapter exists; after the first load, reloads
        // leave it hidden.
        if ((pagerAdapter == null) || (pagerAdapter.getCount() == 0)) {
            pbLoading.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    public void showNamingDialog(boolean isAssigned) {
        // The lesson id comes from the presenter. The dialog is shown in the child fragment
        // manager, tagged with its class's simple name.
        int lessonId = getPresenter().getLessonId();
        NamingLessonDialogFragment.newInstance(lessonId, isAssigned)
                .show(getChildFragmentManager(), NamingLessonDialogFragment.class.getSimpleName());
    }

    @Override
    public void showFlashcardsCount(int count) {
        // A count of 0 gives the plain flashcards title; 12 gives the count-formatted title. The
        // result goes on tab 1.
        String title = count == 0 ? getString(StringResources.lesson_tab_flashcards) : getString(StringResources.lesson_tab_flashcards_count, count);
        setTabTitle(1, title);
    }
}
