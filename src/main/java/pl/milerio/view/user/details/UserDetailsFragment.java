/*
 * Shows one user's profile page: photo, name, day, lesson and drop counts, and interest chips. It
 * loads nothing itself; the tab host calls onUserDetailLoaded with data fetched elsewhere. The
 * generated binding must fill the view fields before that call. The presenter only holds the view.
 */
package pl.milerio.view.user.details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.TagModel;
import pl.milerio.connection.model.UserDetailModel;

public class UserDetailsFragment extends PresenterFragment<UserDetailsPresenter> implements UserDetailsView {

    /**
     * Takes no arguments; all content arrives later through onUserDetailLoaded.
     */
    public static UserDetailsFragment newInstance() {
        Bundle args = new Bundle();
        UserDetailsFragment fragment = new UserDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

	/**
	 * This and the following view fields are set by the generated binding and become null again on
	 * unbind.
	 */
	ChipGroup cgIntrests;

	TextView tvUsername;

	TextView tvUserFrom;

	TextView tvCreatedLessonsCount;

	TextView tvDrops;

	TextView tvIntestLabel;

	CircleImageView civUserPhoto;

	@Override
	protected UserDetailsPresenter createPresenter() {
        return new UserDetailsPresenter(this);
    }

	@Override
	public int getLayoutId() {
		return LayoutIds.fragment_user_details;
	}

	@Override
	public void initViews(View view, @Nullable Bundle savedInstanceState) {
	}

	@Override
	public void onUserDetailLoaded(UserDetailModel userProfile) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");



		// Picasso loads the image URL asynchronously into the circular view.
		Picasso.get()
				.load(userProfile.getImage())
				.into(civUserPhoto);
		tvUsername.setText(userProfile.getName());
		// The count is passed twice: once to pick the plural form and once as the format argument.
		// For example, 1 day selects the singular string and prints 1.
		tvUserFrom.setText(getResources().getQuantityString(StringIds.user_details_learnining_from_label,userProfile.getAllDays(),userProfile.getAllDays()));
		// The lessons count is the size of the sets list.
		tvCreatedLessonsCount.setText(getResources().getQuantityString(StringIds.user_details_lessons_created_count_label,userProfile.getSets().size(),userProfile.getSets().size()));
		tvDrops.setText(getResources().getQuantityString(StringIds.user_details_drops_count_label,userProfile.getDrops(), userProfile.getDrops()));

		// Chips are appended to whatever the group already holds, one chip per tag on each call.
		for (TagModel tag : userProfile.getTags()) {
			Chip chip = new Chip(getContext());
			// The tag name is lowercased using the default locale.
			chip.setText(tag.getName().toLowerCase());
			// Chips are display-only.
			chip.setClickable(false);

			cgIntrests.addView(chip);
		}
	}
}
