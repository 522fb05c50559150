/*
 * Describes the four bottom-navigation tabs. Each constant supplies the fragment to show, the menu
 * item id it answers to, an analytics event name, a display title, its position and the tag for
 * its fragment. The two static lookups map a title or a menu id back to a tab.
 */
package app.util;

import androidx.fragment.app.Fragment;

import pl.milerio.base.IdRes;
import pl.milerio.view.course.mycourses.MyCoursesListFragment;
import pl.milerio.view.course.professional.ProfessionalCoursesFragment;
import pl.milerio.view.profile.UserProfileFragment;
import pl.milerio.view.search.searchtabs.SearchTabsFragment;

public enum NavTab {

    COURSES {
        @Override
        public Fragment createFragment() {
            // Builds a new fragment on each call; nothing here caches it.
            return MyCoursesListFragment.newInstance();
        }

        @Override
        public int getMenuId() {
            return IdRes.action_courses;
        }

        @Override
        public String getAnalyticsEvent() {
            return "main_tab_bar_click_my_courses";
        }

        @Override
        public String getTitle() {
            // Titles are the keys fromTitle matches against, so renaming one changes which string
            // finds this tab.
            return "My Courses";
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public String getFragmentTag() {
            return "FRAGMENT_MY_COURSES";
        }

    },
    SEARCH {
        @Override
        public Fragment createFragment() {
            return SearchTabsFragment.newInstance();
        }

        @Override
        public int getMenuId() {
            return IdRes.action_search;
        }

        @Override
        public String getAnalyticsEvent() {
            return "main_tab_bar_click_search";
        }

        @Override
        public String getTitle() {
            return "Search";
        }

        @Override
        public int getPosition() {
            return 1;
        }

        @Override
        public String getFragmentTag() {
            return "FRAGMENT_SEARCH";
        }
    },
    PROFESSIONAL_FLASHCARDS {
        @Override
        public Fragment createFragment() {
            return ProfessionalCoursesFragment.newInstance();
        }

        @Override
        public int getMenuId() {
            return IdRes.action_professional_flashcards;
        }

        @Override
        public String getAnalyticsEvent() {
            return "main_tab_bar_click_pro_flashcards";
        }

        @Override
        public String getTitle() {
            return "Pro Flashcards";
        }

        @Override
        public int getPosition() {
            return 2;
        }

        @Override
        public String getFragmentTag() {
            return "FRAGMENT_PROFESSIONAL_FLASHCARDS";
        }
    },
    PROFILE {
        @Override
        public Fragment createFragment() {
            return UserProfileFragment.newInstance();
        }

        @Override
        public int getMenuId() {
            return IdRes.action_profile;
        }

        @Override
        public String getAnalyticsEvent() {
            return "main_tab_bar_click_profile";
        }

        @Override
        public String getTitle() {
            return "Profile";
        }

        @Override
        public int getPosition() {
            return 3;
        }

        @Override
        public String getFragmentTag() {
            return "FRAGMENT_PROFILE";
        }

    };

    /**
     * Every constant must implement all six methods; getPosition returns 0 to 3 in declaration
     * order, and the menu ids and tags differ between the four constants.
     */
    public abstract Fragment createFragment();
    public abstract int getMenuId();
    public abstract String getAnalyticsEvent();
    public abstract String getTitle();
    public abstract int getPosition();
    public abstract String getFragmentTag();

    /**
     * Scans values() comparing titles exactly, case included, and returns the first match. It
     * returns null when no tab matches, including for a null title, since equals(null) is false.
     * For example "Search" gives SEARCH but "search" gives null.
     */
    public static NavTab fromTitle(String title) {
        for (NavTab navTab : values()) {
            if (navTab.getTitle().equals(title)) {
                return navTab;
            }
        }
        return null;
    }

    /**
     * Same scan by menu id; an id from any other menu item yields null, so callers must handle
     * that.
     */
    public static NavTab fromMenuId(int id) {
        for (NavTab navTab : values()) {
            if (navTab.getMenuId() == id) {
                return navTab;
            }
        }
        return null;
    }
}
