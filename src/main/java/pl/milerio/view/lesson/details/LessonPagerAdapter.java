/*
 * Supplies the two pages of the lesson screen to a ViewPager through FragmentStatePagerAdapter:
 * lesson details at index 0 and the flashcards list at index 1. getItem creates each page from the
 * lesson, course name and tab flag passed to the constructor. The instantiated fragments are
 * tracked in a SparseArray, so the host can reach the live instances through getDetailsFragment
 * and getFlashcardsFragment. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged rebuilds the pages.
 */
package pl.milerio.view.lesson.details;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.list.FlashcardsListFragment;

class LessonPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These positions serve as the switch cases in getItem and getPageTitle and as the SparseArray
     * keys.
     */
    private static final int LESSON = 0;
    private static final int FLASHCARDS = 1;

    private final LessonModel lesson;
    private final String courseName;
    /**
     * Handed to the flashcards page when getItem creates it.
     */
    private boolean openFlashcardsTab;
    private final FragmentActivity activity;
    /**
     * Its length is the page count that getCount reports.
     */
    private final int[] pages = {LESSON, FLASHCARDS};
    /**
     * An entry exists only between instantiateItem and destroyItem; lookups return null otherwise.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>(pages.length);

    LessonPagerAdapter(LessonModel lesson, String courseName, boolean openFlashcardsTab, FragmentManager fragmentManager, FragmentActivity activity) {
        super(fragmentManager);
        this.lesson = lesson;
        this.courseName = courseName;
        this.openFlashcardsTab = openFlashcardsTab;
        this.activity = activity;
    }

    /**
     * Returns null while the flashcards page is not instantiated. The cast holds because getItem
     * puts a FlashcardsListFragment at FLASHCARDS.
     */
    FlashcardsListFragment getFlashcardsFragment() {
        return (FlashcardsListFragment) fragments.get(FLASHCARDS);
    }

    LessonDetailsFragment getDetailsFragment() {
        return (LessonDetailsFragment) fragments.get(LESSON);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Restored pages come back from here without getItem.
        fragments.put(position, (Fragment) super.instantiateItem(container, position));
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass destroys the fragment, so lookups never hand
        // out a destroyed page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int position) {
        PresenterFragment fragment;
        switch (position) {
            case LESSON:
                fragment = LessonDetailsFragment.newInstance(lesson, courseName, activity);
                break;
            case FLASHCARDS:
                fragment = FlashcardsListFragment.newInstance(lesson, openFlashcardsTab, activity);
                break;
            default:
                // Reachable only if getCount reports more positions than the two cases.
                throw new IllegalArgumentException("Fragment for position " + position + " not found");
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case LESSON:
                return activity.getString(StringResources.lesson_tab_learning);
            case FLASHCARDS:
                return activity.getString(StringResources.lesson_tab_flashcards);
            default:
                // Falls back to PagerAdapter's default title, which is null.
                return super.getPageTitle(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so the
        // ViewPager destroys the pages and recreates them through getItem.
        return POSITION_NONE;
    }

}
