/*
 * Hosts the tabbed user screen. UserDetailsIntent stores the user id as an extra. On first layout
 * the activity reads that id back and places a tab fragment for it in the content container.
 */
package pl.milerio.view.user;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.view.user.tabs.UserTabsFragment;

public class UserDetailsActivity extends BaseActivity {

	@Override
	public void onLayoutReady(@Nullable Bundle savedInstanceState) {
		setHomeUpEnabled(true);
		setTitle(StringResources.title_user_details);

		// On recreation the fragment manager restores the existing tab fragment, so one is added
		// only when there is no saved state.
		if (savedInstanceState == null) {
			// The activity must be started through UserDetailsIntent, because the id is read from
			// the intent's extras.
			getSupportFragmentManager().beginTransaction()
                    .replace(IdRes.content, UserTabsFragment.newInstance(getIntent().getExtras().getInt(UserDetailsIntent.USER_ID)))
					.commit();
		}
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.activity_user_details;
	}

	public static class UserDetailsIntent extends ActivityIntent {

		/**
		 * The extra key, shared by the constructor and onLayoutReady.
		 */
		private static final String USER_ID = "USER_ID";

		public UserDetailsIntent(Context context, int userId) {
			super(context, UserDetailsActivity.class);
			putExtra(USER_ID, userId);
		}
	}
}
