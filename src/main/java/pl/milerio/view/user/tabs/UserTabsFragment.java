/*
 * Top-level user screen. Its presenter fetches one user's details by the id in the arguments and
 * toggles the progress bar while the request runs. Only on success is the pager adapter created
 * and attached to the tab layout. The loaded model is then pushed into every page that implements
 * UserDetailCallback, and errors are shown as a short toast.
 */
package pl.milerio.view.user.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.UserDetailModel;
import pl.milerio.view.user.UserDetailCallback;

public class UserTabsFragment extends PresenterFragment<UserTabsPresenter> implements UserTabsView {

    public static UserTabsFragment newInstance(int userId) {
        Bundle args = new Bundle();
        // This key must match the one read in createPresenter.
        args.putInt("USER_ID", userId);
        UserTabsFragment fragment = new UserTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

	TabLayout tlUser;

	ViewPager vpUser;

	ProgressBar progressBar;

	private UserTabsAdapter adapter;

	@Override
	protected UserTabsPresenter createPresenter() {
        // Reads back the id stored by newInstance, so the fragment must be created through that
        // method.
        return new UserTabsPresenter(this, getArguments().getInt("USER_ID"));
    }

	@Override
	public int getLayoutId() {
		return LayoutIds.fragment_user_tabs;
	}

	@Override
	public void initViews(View view, @Nullable Bundle savedInstanceState) {

	}

	@Override
	public void onSuccess(UserDetailModel userProfile) {
		// A fresh adapter is built on each success, replacing any earlier pages.
		adapter = new UserTabsAdapter(getChildFragmentManager());
		vpUser.setAdapter(adapter);
		tlUser.setupWithViewPager(vpUser);

		// The pages are added now, as the pager would on its first layout, so they are attached
		// before the details reach them.
		for (int i = 0; i < adapter.getCount(); i++) adapter.instantiateItem(vpUser, i);
		// finishUpdate commits the transaction opened by instantiateItem, so the fragments are
		// added at once rather than on the pager's next layout.
		adapter.finishUpdate(vpUser);
		// Pass the loaded details on to every shown page that accepts them (restored ones too)
        for (int i = 0; i < adapter.getCount(); i++) {
            // A second instantiateItem call returns the fragment already held for that position
            // instead of building a new one.
            if (adapter.instantiateItem(vpUser, i) instanceof UserDetailCallback)
                ((UserDetailCallback) adapter.instantiateItem(vpUser, i)).onUserDetailLoaded(userProfile);
        }
	}

	@Override
	public void onResult(boolean data) {
		// true means loading: the progress bar shows and the pager is hidden but keeps its space;
		// false does the reverse.
		progressBar.setVisibility(data ? View.VISIBLE : View.GONE);
		vpUser.setVisibility(data ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onError(Exception e) {
		// The error becomes a short toast through the shared default error message.
		ToastHelper.show(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
	}
}
