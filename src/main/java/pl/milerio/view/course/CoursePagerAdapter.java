/*
 * Supplies the two course tabs, each created for the same folder: the course details page at
 * position 0 and the lessons list at position 1. It remembers the created fragments so the host
 * can reach them.
 */
package pl.milerio.view.course;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.view.lesson.list.LessonsListFragment;

public class CoursePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page ids double as positions. getCount is the length of this array, so getItem and
     * getPageTitle must cover each entry.
     */
    private final int[] pageIds = new int[]{0, 1};
    /**
     * Filled only by getItem, so the two getters return null for a position that getItem has not
     * built.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>(pageIds.length);
    private final Context context;
    private FolderModel folder;

    CoursePagerAdapter(FolderModel folder, FragmentManager fm, Context context) {
        super(fm);
        this.folder = folder;
        this.context = context;
    }

    CourseFragment getCourseFragment() {
        return (CourseFragment) fragments.get(0);
    }

    LessonsListFragment getLessonsFragment() {
        return (LessonsListFragment) fragments.get(1);
    }

    @Override
    public int getCount() {
        return pageIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = CourseFragment.newInstance(folder);
                break;
            case 1:
                fragment = LessonsListFragment.newInstance(folder);
                break;
            default:
                // Any position beyond the two pages is rejected.
                throw new IllegalArgumentException("Fragment for position " + position + " not found");
        }
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(StringResources.course_tab_learning);
            case 1:
                return context.getString(StringResources.course_tab_lessons);
            default:
                // Unknown positions fall back to the base class title.
                return super.getPageTitle(position);
        }
    }
}
