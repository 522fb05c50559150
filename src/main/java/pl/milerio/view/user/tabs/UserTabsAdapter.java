/*
 * Pager adapter for two user tabs: position 0 holds the user's lessons and position 1 the details
 * page. Created fragments are cached by position, so repeated getItem calls return the same
 * instance. getItemPosition reports every page as gone, so notifying a change makes the pager
 * rebuild all of its pages.
 */
package pl.milerio.view.user.tabs;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.view.user.details.UserDetailsFragment;
import pl.milerio.view.user.userlessons.UserLessonsFragment;

public class UserTabsAdapter extends FragmentStatePagerAdapter {

	/**
	 * Only the array's length, two, is read; it sets the page count and the cache capacity.
	 */
	private final int[] pageIds = {
			0,
            1
	};

	/**
	 * Cache keyed by position, filled lazily by getItem.
	 */
	private SparseArray<Fragment> fragments = new SparseArray<>(pageIds.length);

	public UserTabsAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return pageIds.length;
	}

	@Override
	public Fragment getItem(int position) {
		// A cached fragment is returned as is, without creating a new one.
		if (fragments.get(position) != null)
			return fragments.get(position);

		Fragment fragment;

		switch (position) {
			case 0:
                fragment = UserLessonsFragment.newInstance();
				break;
			case 1:
                fragment = UserDetailsFragment.newInstance();
				break;
			default:
				// Any position other than 0 or 1 throws.
				throw new IllegalArgumentException("Fragment for position " + position + " not found");
		}

		fragments.put(position, fragment);



		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return MilerioApplication.getInstance().getString(StringResources.user_tabs_public_lessons);
			case 1:
				return MilerioApplication.getInstance().getString(StringResources.user_tabs_user_tab);
			default:
				// Other positions fall back to the default title, which is null.
				return super.getPageTitle(position);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and recreate each page whenever the data set changes.
		return POSITION_NONE;
	}



}
