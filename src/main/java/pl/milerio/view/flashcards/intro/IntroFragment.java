/*
 * Shows the intro pages in a ViewPager with a tab indicator and a single button. For version 1 the
 * presenter's timer advances the pages on its own. Each tick calls onNextClick, which moves one
 * page and restarts the timer until the last page. Any touch on the interceptor view stops the
 * timer, the button's label changes on the last page, and each page shown is logged to analytics.
 */
package pl.milerio.view.flashcards.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.util.AnalyticsTracker;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;

public class IntroFragment extends PresenterFragment<IntroPresenter> implements IntroView {

    ViewPager vpInfoPager;
    TabLayout tbPagerIndicator;
    Button btnNext;
    View viewTouchInterceptor;

    private IntroPagerAdapter adapter;

    public static IntroFragment newInstance(long version) {
        Bundle args = new Bundle();
        args.putLong(IntroActivity.IntroIntent.PARAM_VERSION, version);

        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void initViews(View view, Bundle savedInstance) {
        adapter = new IntroPagerAdapter(getContext());
        vpInfoPager.setAdapter(adapter);
        vpInfoPager.addOnPageChangeListener(new PageChangeListener());
        tbPagerIndicator.setupWithViewPager(vpInfoPager);
        tbPagerIndicator.setSelectedTabIndicatorGravity(3);

        // Auto-advance runs only for version 1; any other version, including the default 0, waits
        // for the user.
        if(getArguments().getLong(IntroActivity.IntroIntent.PARAM_VERSION) == 1) {
            // The delay is 2 seconds on page 0 and 3 seconds on any other page.
            getPresenter().startTimer(vpInfoPager.getCurrentItem() == 0 ? 2 : 3);
        }

        // Returning false leaves the touch unconsumed, so after stopping the timer it goes on to
        // normal touch handling.
        viewTouchInterceptor.setOnTouchListener((touchedView, event) -> {
            getPresenter().cancelTimer();
            return false;
        });
    }

    @Override public int getLayoutId() {
        return LayoutIds.fragment_intro;
    }

    @Override protected IntroPresenter createPresenter() {
        return new IntroPresenter(this);
    }

    /**
     * Logs the skip and closes the activity, whichever page is showing.
     */
    public void onSkipClick() {
        adapter.isLastPage(vpInfoPager.getCurrentItem());
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.INTRO, AnalyticsTracker.Action.CLICK, "Skip",
                "intro_click_skip", null);
        getActivity().finish();
    }

    @Override
    public void onNextClick(){
        // Example with four pages: from page 2 it moves to page 3 and schedules another tick; the
        // tick on page 3 only stops the timer.
        if (!adapter.isLastPage(vpInfoPager.getCurrentItem())) {
            vpInfoPager.setCurrentItem(vpInfoPager.getCurrentItem() + 1, true);
            getPresenter().startTimer(vpInfoPager.getCurrentItem() == 0 ? 2 : 3);
        } else {
            getPresenter().cancelTimer();
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override public void onPageSelected(int position) {
            // The final page shows with the start text on btnNext; its click (onSkipClick)
            // finishes the activity.
            btnNext.setText(adapter.isLastPage(position) ? StringResources.intro_fragment_start_btn : StringResources.skip);
            // Positions are logged 1-based; for example, position 0 is reported as "1" with the
            // event name intro_show_1.
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.INTRO, AnalyticsTracker.Action.SHOW,
                    String.valueOf(position + 1), "intro_show_" + (position + 1), null);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
