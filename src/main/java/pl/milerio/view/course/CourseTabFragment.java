/*
 * Shows a course as two swipeable tabs, details and lessons, under a toolbar. The arguments carry
 * the folder and an auto-start flag, and initViews builds the pager adapter from that folder. The
 * presenter, created from the folder's id, loads fresh data and calls showCourse. showCourse
 * forwards the data to the details page and updates the lessons tab title. Child pages read the
 * loaded course and the one-shot auto-start flag through the CourseHost methods.
 */
package pl.milerio.view.course;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.util.AnalyticsTracker;

import org.parceler.Parcels;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.view.lesson.list.LessonsListFragment;

public class CourseTabFragment extends PresenterFragment<CourseTabPresenter> implements CourseTabView, CourseHost {
    private static final String PARAM_COURSE = "PARAM_COURSE";
    private static final String PARAM_AUTO_START_LEARNING = "PARAM_AUTO_START_LEARNING";
    private CoursePagerAdapter pagerAdapter;
    ViewPager vpCourse;
    TabLayout tlCourse;
    Toolbar toolbar;
    private boolean autoStartLearning;

    public static CourseTabFragment newInstance(FolderModel folder, boolean autoStartLearning) {
        CourseTabFragment courseTabFragment = new CourseTabFragment();
        // The capacity given is only a hint; the bundle grows to hold both entries.
        Bundle bundle = new Bundle(1);
        bundle.putParcelable(PARAM_COURSE, Parcels.wrap(folder));
        bundle.putBoolean(PARAM_AUTO_START_LEARNING, autoStartLearning);
        courseTabFragment.setArguments(bundle);
        return courseTabFragment;
    }
    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_course_tab;
    }

    @Override
    public void showCourse(FolderModel courseModel) {
        // Null while the pager has not created the details page; the title update below runs
        // either way.
        CourseFragment courseFragment = pagerAdapter.getCourseFragment();
        if (courseFragment != null) {
            courseFragment.showCourse(courseModel);
        }
        // A count of 0 uses the plain tab title. Otherwise the plural string gets the count twice,
        // once to pick the form and once as the shown number; a count of 3 selects the form for 3
        // and fills in 3.
        setTabTitle(1, courseModel.getSetCount() == 0 ? getString(StringResources.course_tab_lessons) : getResources().getQuantityString(StringIds.course_tab_lessons_count, courseModel.getSetCount(), courseModel.getSetCount()));
    }

    @Override
    public FolderModel getCourse() {
        // Null until the presenter's first load has succeeded.
        return getPresenter().getFolder();
    }

    @Override
    public void onDestroyView() {
        // Drops the page listener added in initViews so it does not outlive this view.
        vpCourse.clearOnPageChangeListeners();
        super.onDestroyView();
    }

    @Override
    public boolean shouldAutoStartLearning() {
        // One-shot: returns true at most once. It clears the flag and the argument that
        // initViews reloads it from.
        if (autoStartLearning) {
            autoStartLearning = false;
            getArguments().putBoolean(PARAM_AUTO_START_LEARNING, false);
            return true;
        }
        return false;
    }

    @Override
    protected CourseTabPresenter createPresenter() {
        // Only the id is passed; the presenter fetches the full folder itself.
        FolderModel courseModel = Parcels.unwrap(getArguments().getParcelable(PARAM_COURSE));
        return new CourseTabPresenter(courseModel.getId(), this);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).setHomeUpEnabled(true);
        FolderModel courseModel = Parcels.unwrap(getArguments().getParcelable(PARAM_COURSE));
        autoStartLearning = getArguments().getBoolean(PARAM_AUTO_START_LEARNING, false);
        pagerAdapter = new CoursePagerAdapter(courseModel, getChildFragmentManager(), getContext());
        vpCourse.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both pages alive, so the adapter's fragment
        // references stay usable while switching tabs.
        vpCourse.setOffscreenPageLimit(2);
        vpCourse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE, AnalyticsTracker.Action.CLICK, "Hide Lessons", "course_click_hide_lessons", null);
                } else if (position == 1) {
                        // When the lessons page is selected and has been created, it is asked to
                        // refresh.
                        LessonsListFragment lessonsListFragment = CourseTabFragment.this.pagerAdapter.getLessonsFragment();
                        if (lessonsListFragment != null) {
                            lessonsListFragment.refreshIfEmpty();
                        }
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE, AnalyticsTracker.Action.CLICK, "Show Lessons", "course_click_show_lessons", null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are built from the adapter's page titles; showCourse later replaces the lessons
        // title.
        tlCourse.setupWithViewPager(vpCourse);
    }

    public void setTabTitle(int tabNr, String newTitle) {
        TabLayout.Tab tab = tlCourse.getTabAt(tabNr);
        // An out-of-range index gives no tab and is ignored.
        if (tab != null) {
            tab.setText(newTitle);
        }
    }

}
